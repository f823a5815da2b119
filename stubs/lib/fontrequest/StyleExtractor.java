// Stand-in for library code merged into the app: AndroidX core's TypefaceCompatBaseImpl.StyleExtractor for font infos, a package-private class there merged under another name; only the members the merged code uses.
package fontrequest;

/**
 * Reads the weight and slant of a font; made with the kind of the class it was merged into.
 */
public class StyleExtractor {
    public StyleExtractor(int kind) {
    }
}
