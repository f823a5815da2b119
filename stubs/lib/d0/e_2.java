// Stand-in for library code merged into the app: AndroidX core's FontResourcesParserCompat.FontFamilyFilesResourceEntry; only the members the merged code uses.
package d0;

/**
 * A font family read from resources.
 */
public class e_2 {
}
