// Stand-in for library code merged into the app: Firebase common's LibraryVersionComponent.VersionExtractor as FirebaseCommonRegistrar builds it; only the members the merged code uses.
package versioning;

/**
 * Picks which value of the app a library version reports; kind 20 target SDK, 21 min SDK, 22 form factor, other installer.
 */
public class VersionExtractor {
    public final int kind;

    public VersionExtractor(int kind) {
        this.kind = kind;
    }
}
