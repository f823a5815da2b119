/*
 * Prepares the Android resources and classes a Java build needs from a set of AAR archives plus
 * the app's manifest, res and assets. main fills the shared arg map, lists the AARs, and skips all
 * work when a SHA-256 digest of the inputs matches the stamp from the last run. Otherwise it
 * unpacks the AARs' jars into the class directories, copies the app's and libraries' res through
 * writeRes in the order order gives, runs aapt once, then turns aapt's R.txt into per-library R
 * classes via writeR and a test config file. The stamp is written last, so a run that fails is
 * redone in full.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The build's Android resource step (Java 17 single-file program, run by the pom in generate-sources):
 * puts each AAR's classes into the class path, links the app's and the libraries' resources with
 * aapt against the framework, and writes one R class per library package with the app's final ids.
 * Arguments are key=value: aars, testAars, framework, manifest, res, assets, out, gen, classes, testClasses.
 */
public class AndroidResources {

    /**
     * Filled by main before any other method runs; appPackage reads the manifest path from it, so
     * it must not be called earlier.
     */
    static Map<String, String> arg = new HashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            // Splits at the first '=', so "res=a=b" gives key res and value a=b; an argument with
            // no '=' makes indexOf return -1 and substring throw.
            int i = a.indexOf('=');
            arg.put(a.substring(0, i), a.substring(i + 1));
        }
        // Made absolute because paths built from it are written into the test config properties.
        Path out = Paths.get(arg.get("out")).toAbsolutePath();
        Path gen = Paths.get(arg.get("gen"));
        Path classes = Paths.get(arg.get("classes"));
        Path testClasses = Paths.get(arg.get("testClasses"));
        Files.createDirectories(out);

        List<Path> aars = list(Paths.get(arg.get("aars")));
        Set<String> runtimeNames = aars.stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
        // Test AARs are matched to runtime AARs by file name only; a match is dropped so its
        // classes go into classes alone, not into testClasses too.
        List<Path> testAars = list(Paths.get(arg.get("testAars"))).stream()
                .filter(p -> !runtimeNames.contains(p.getFileName().toString())).collect(Collectors.toList());

        // Skip everything when no input changed since the last run.
        Path stamp = out.resolve("stamp");
        // The tool's own source is found relative to the working directory; if it isn't there,
        // digest simply leaves it out.
        String digest = digest(aars, testAars, Paths.get(arg.get("manifest")), Paths.get(arg.get("res")),
                Paths.get(arg.get("assets")), Paths.get("tools/AndroidResources.java"));
        // The stamp alone isn't enough: the generated sources and test config can be deleted while
        // out survives, and then the step must run again.
        if (Files.exists(stamp) && Files.readString(stamp).equals(digest) && Files.isDirectory(gen)
                && Files.exists(testClasses.resolve("com/android/tools/test_config.properties"))) {
            System.out.println("[android-res] up to date");
            return;
        }

        extractClasses(aars, classes, out.resolve("classes.list"));
        extractClasses(testAars, testClasses, out.resolve("test-classes.list"));

        // Copy each library's res with the fixes aapt v1 needs, in priority order.
        List<Path> ordered = order(aars);
        Path libRes = out.resolve("res-lib");
        deleteTree(libRes);
        List<String> resDirs = new ArrayList<>();
        Path appRes = out.resolve("res-app");
        deleteTree(appRes);
        // The app's res goes into resDirs first; aapt lets the earliest -S directory win, so app
        // resources override library ones.
        if (Files.isDirectory(Paths.get(arg.get("res")))) {
            copyRes(Paths.get(arg.get("res")), appRes);
            resDirs.add(appRes.toString());
        }
        // Keyed by the package from each AAR manifest; AARs sharing a package add their R.txt
        // files to the same list.
        Map<String, List<Path>> libraryRTxt = new LinkedHashMap<>();
        Path assets = out.resolve("assets");
        deleteTree(assets);
        Files.createDirectories(assets);
        if (Files.isDirectory(Paths.get(arg.get("assets")))) {
            copyTree(Paths.get(arg.get("assets")), assets);
        }
        for (Path aar : ordered) {
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                String pkg = null;
                ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
                if (manifest != null) {
                    // Takes the first package attribute in the manifest text; with none, pkg stays
                    // null and the library's R.txt is ignored, so no R class is written for it.
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(read(zip, manifest));
                    if (m.find()) {
                        pkg = m.group(1);
                    }
                }
                Path dir = libRes.resolve(name);
                boolean hasRes = false;
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) {
                        continue;
                    }
                    if (e.getName().startsWith("res/")) {
                        Path target = dir.resolve(e.getName());
                        Files.createDirectories(target.getParent());
                        writeRes(target, zip.getInputStream(e).readAllBytes());
                        hasRes = true;
                    } else if (e.getName().startsWith("assets/")) {
                        // Drops the seven-character "assets/" prefix; since library assets are
                        // written after the app's, a library file with the same path replaces the
                        // app's copy.
                        Path target = assets.resolve(e.getName().substring(7));
                        Files.createDirectories(target.getParent());
                        Files.write(target, zip.getInputStream(e).readAllBytes());
                    } else if (e.getName().equals("R.txt") && pkg != null) {
                        Path target = dir.resolve("R.txt");
                        Files.createDirectories(dir);
                        Files.write(target, zip.getInputStream(e).readAllBytes());
                        libraryRTxt.computeIfAbsent(pkg, k -> new ArrayList<>()).add(target);
                    }
                }
                // Libraries without any res/ entry get no -S argument.
                if (hasRes) {
                    resDirs.add(dir.resolve("res").toString());
                }
            }
        }

        // aapt: app resources first, then libraries with dependents before their dependencies.
        deleteTree(gen);
        Files.createDirectories(gen);
        String framework = arg.get("framework");
        // A framework given as a directory is zipped first so aapt's -I receives an archive.
        if (Files.isDirectory(Paths.get(framework))) {
            Path apk = out.resolve("framework.apk");
            zipDir(Paths.get(framework), apk);
            framework = apk.toString();
        }
        // -m creates package directories under gen, -F writes the resources.ap_ named in the test
        // config, and --output-text-symbols writes the R.txt read below into out.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", arg.get("manifest"), "-I", framework, "-A", assets.toString(),
                "-J", gen.toString(), "-F", out.resolve("resources.ap_").toString(),
                "--output-text-symbols", out.toString()));
        for (String r : resDirs) {
            cmd.add("-S");
            cmd.add(r);
        }
        // inheritIO sends aapt's output to the build log; a nonzero exit throws before the stamp
        // is written.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed: " + String.join(" ", cmd));
        }

        // One R class per library package, with the final ids from the app's R.txt.
        Map<String, String> finalIds = new HashMap<>();
        // Each line has the form "int id foo 0x7f080001", giving key "id foo" and value
        // 0x7f080001; the limit of 4 keeps a styleable's "{ 0x…, 0x… }" whole in the fourth field.
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            String[] f = line.split(" ", 4);
            finalIds.put(f[1] + " " + f[2], f[3]);
        }
        // appPackage ignores the result of find, so a manifest without a package attribute makes
        // group throw here.
        String appPackage = appPackage();
        for (Map.Entry<String, List<Path>> e : libraryRTxt.entrySet()) {
            // aapt already wrote the R class for the manifest package into gen through -J, so it
            // is not written again.
            if (e.getKey().equals(appPackage)) {
                continue;
            }
            writeR(gen, e.getKey(), e.getValue(), finalIds);
        }

        // Written on every full run so its paths match this run's out directory and manifest.
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_resource_apk=" + out.resolve("resources.ap_") + "\n"
                + "android_merged_manifest=" + Paths.get(arg.get("manifest")).toAbsolutePath() + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_custom_package=" + appPackage + "\n");
        Files.writeString(stamp, digest);
        System.out.println("[android-res] " + aars.size() + " AARs, " + testAars.size() + " test AARs, "
                + libraryRTxt.size() + " library R classes");
    }

    static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) {
            return new ArrayList<>();
        }
        // Walks recursively and sorts, so the AAR order, and therefore the digest and extraction
        // order, is the same on every run; a missing directory yields an empty list.
        try (Stream<Path> s = Files.walk(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    /**
     * Reads the package attribute from the app manifest named by the manifest argument.
     */
    static String appPackage() throws IOException {
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(Paths.get(arg.get("manifest"))));
        m.find();
        return m.group(1);
    }

    /** Extracts classes.jar and libs/*.jar of each AAR; removes what an earlier run extracted first. */
    static void extractClasses(List<Path> aars, Path target, Path listFile) throws IOException {
        // Deleting last run's listed files keeps classes from a removed AAR from lingering;
        // directories created then stay.
        if (Files.exists(listFile)) {
            for (String f : Files.readAllLines(listFile)) {
                Files.deleteIfExists(target.resolve(f));
            }
        }
        // A TreeSet keeps the list sorted and free of duplicates when several jars hold the same
        // entry; the later jar's bytes overwrite the earlier file.
        Set<String> written = new TreeSet<>();
        for (Path aar : aars) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (ZipInputStream jar = new ZipInputStream(zip.getInputStream(e))) {
                            // The nested jar is read as a stream straight from the AAR, never
                            // written to disk.
                            for (ZipEntry c; (c = jar.getNextEntry()) != null; ) {
                                String cn = c.getName();
                                // Directory entries are covered by createDirectories; the jar
                                // manifest and .SF, .RSA and .DSA signature files are not copied.
                                if (c.isDirectory() || cn.equals("META-INF/MANIFEST.MF")
                                        || cn.matches("META-INF/.*\\.(SF|RSA|DSA)")) {
                                    continue;
                                }
                                Path out = target.resolve(cn);
                                Files.createDirectories(out.getParent());
                                Files.write(out, jar.readAllBytes());
                                written.add(cn);
                            }
                        }
                    }
                }
            }
        }
        Files.createDirectories(listFile.getParent());
        Files.write(listFile, written);
    }

    /** Orders the AARs so that each comes before the AARs it depends on (from the copied POMs). */
    static List<Path> order(List<Path> aars) throws IOException {
        Map<String, Path> byArtifact = new LinkedHashMap<>();
        Map<String, List<String>> deps = new HashMap<>();
        for (Path aar : aars) {
            // In a Maven-style repository layout, the AAR's grandparent directory is the
            // artifactId.
            String artifact = aar.getParent().getParent().getFileName().toString();
            byArtifact.put(artifact, aar);
            Path pom = Paths.get(aar.toString().replaceAll("\\.aar$", ".pom"));
            List<String> d = new ArrayList<>();
            if (Files.exists(pom)) {
                // Every artifactId in the POM counts, including its own and unrelated ones; names
                // that aren't among the AARs are ignored by visit.
                Matcher m = Pattern.compile("<artifactId>([^<]+)</artifactId>").matcher(Files.readString(pom));
                while (m.find()) {
                    d.add(m.group(1));
                }
            }
            deps.put(artifact, d);
        }
        // Depth-first post-order gives dependencies first; reversed, dependents come first.
        List<Path> post = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Visiting in byArtifact's insertion order keeps the result stable. Example: A depends on
        // B, so visit(A) adds B then A, and the reversed list [A, B] gives A's resources priority.
        for (String a : byArtifact.keySet()) {
            visit(a, byArtifact, deps, seen, post);
        }
        Collections.reverse(post);
        return post;
    }

    static void visit(String a, Map<String, Path> byArtifact, Map<String, List<String>> deps, Set<String> seen,
            List<Path> post) {
        // seen.add returns false for an artifact already visited, which also ends recursion around
        // a dependency cycle.
        if (!byArtifact.containsKey(a) || !seen.add(a)) {
            return;
        }
        for (String d : deps.get(a)) {
            visit(d, byArtifact, deps, seen, post);
        }
        post.add(byArtifact.get(a));
    }

    /**
     * Unlike copyTree, every file passes through writeRes and gets its XML fixes.
     */
    static void copyRes(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path target = to.resolve(from.relativize(f).toString());
                Files.createDirectories(target.getParent());
                writeRes(target, Files.readAllBytes(f));
            }
        }
    }

    /**
     * Copies bytes unchanged, overwriting existing targets; used for assets, which need no fixes.
     */
    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> s = Files.walk(from)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                Path target = to.resolve(from.relativize(f).toString());
                Files.createDirectories(target.getParent());
                Files.copy(f, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** Writes one resource file, with the mechanical fixes aapt v1 needs for newer resource files. */
    static void writeRes(Path target, byte[] data) throws IOException {
        String name = target.getFileName().toString();
        // Only XML is rewritten; other files are written byte for byte.
        if (!name.endsWith(".xml")) {
            Files.write(target, data);
            return;
        }
        String xml = new String(data, StandardCharsets.UTF_8);
        // Matches qualified directories too, such as values-v21.
        if (target.getParent().getFileName().toString().startsWith("values")) {
            // Both the self-closing form and the empty-element form become an item of type id; an
            // id element with content other than whitespace is left alone.
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            xml = xml.replaceAll("<id name=\"([^\"]+)\">\\s*</id>", "<item type=\"id\" name=\"$1\"/>");
            // Only a percentage value is rewritten, e.g. <dimen name="half">50%</dimen> becomes
            // <item type="dimen" name="half">50%</item>.
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([0-9.]+%)</dimen>", "<item type=\"dimen\" name=\"$1\">$2</item>");
            // Inside a declare-styleable, a framework attr must not be given a format again.
            Matcher m = Pattern.compile("<declare-styleable[\\s\\S]*?</declare-styleable>").matcher(xml);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                // The two replacements cover format before and after name, e.g. <attr
                // format="color" name="android:textColor"/> becomes <attr
                // name="android:textColor"/>; attrs without the android: prefix keep their format.
                String block = m.group().replaceAll("(<attr\\s+)format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")", "$1$2")
                        .replaceAll("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                // quoteReplacement stops a $ or backslash in the block from being read as a group
                // reference.
                m.appendReplacement(sb, Matcher.quoteReplacement(block));
            }
            // Appends the text after the last declare-styleable block, which find never covers.
            m.appendTail(sb);
            xml = sb.toString();
        } else {
            // In layouts and other XML, a reference "@id/x becomes "@+id/x so aapt creates the id
            // if no values file declares it; only double-quoted values match.
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        Files.writeString(target, xml);
    }

    static void writeR(Path gen, String pkg, List<Path> rTxts, Map<String, String> finalIds) throws IOException {
        // Sorted maps make the generated source list types and names in the same order on every
        // run.
        Map<String, Map<String, String>> byType = new TreeMap<>();
        for (Path rTxt : rTxts) {
            for (String line : Files.readAllLines(rTxt)) {
                String[] f = line.split(" ", 4);
                // Lines with fewer than four fields are skipped rather than failing the run.
                if (f.length < 4) {
                    continue;
                }
                // Only symbols present in the app's final R.txt get a field; every other library
                // symbol is dropped.
                String value = finalIds.get(f[1] + " " + f[2]);
                if (value == null) {
                    continue;
                }
                // For int[] the stored value "{ 0x…, 0x… }" is already a Java array initializer,
                // so it is used as it stands.
                String decl = f[0].equals("int[]") ? "int[] " + f[2] + " = " + value : "int " + f[2] + " = " + value;
                // A name repeated across several R.txt files of one package ends up as a single
                // field.
                byType.computeIfAbsent(f[1], k -> new TreeMap<>()).put(f[2], decl);
            }
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> t : byType.entrySet()) {
            sb.append("    public static final class ").append(t.getKey()).append(" {\n");
            for (String decl : t.getValue().values()) {
                sb.append("        public static ").append(decl).append(";\n");
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    static String read(ZipFile zip, ZipEntry e) throws IOException {
        return new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
    }

    static void zipDir(Path dir, Path zipFile) throws IOException {
        try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zipFile)); Stream<Path> s = Files.walk(dir)) {
            for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) {
                // Entries are named relative to dir, so the directory's contents sit at the
                // archive root.
                z.putNextEntry(new ZipEntry(dir.relativize(f).toString()));
                z.write(Files.readAllBytes(f));
                z.closeEntry();
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> s = Files.walk(dir)) {
            // Reverse order puts each child before its parent, so every directory is empty when it
            // is deleted.
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                Files.delete(p);
            }
        }
    }

    static String digest(List<Path> aars, List<Path> testAars, Path... inputs) throws Exception {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // Files are hashed in a fixed order: AARs, test AARs, then each input, with directories
        // walked in sorted order; missing inputs add nothing.
        List<Path> files = new ArrayList<>(aars);
        files.addAll(testAars);
        for (Path in : inputs) {
            if (Files.isDirectory(in)) {
                try (Stream<Path> s = Files.walk(in)) {
                    s.filter(Files::isRegularFile).sorted().forEach(files::add);
                }
            } else if (Files.exists(in)) {
                files.add(in);
            }
        }
        for (Path f : files) {
            // The path is hashed with the contents, so renaming or moving a file changes the
            // digest even when its bytes don't.
            md.update(f.toString().getBytes(StandardCharsets.UTF_8));
            md.update(Files.readAllBytes(f));
        }
        // Lowercase hex of the 32-byte SHA-256, compared as text with the stamp.
        return HexFormat.of().formatHex(md.digest());
    }
}
