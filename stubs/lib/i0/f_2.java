// Stand-in for library code merged into the app: AndroidX core's FontsContractCompat.FontInfo; only the members the merged code uses.
package i0;

/**
 * A font with its weight c and italic flag d.
 */
public class f_2 {
    public int c;
    public boolean d;
}
