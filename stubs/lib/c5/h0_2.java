// Stand-in for library code merged into the app: ExoPlayer's Util; only the members the merged code uses.
package c5;

/**
 * The device's SDK level.
 */
public final class h0_2 {
    public static int a = android.os.Build.VERSION.SDK_INT;
}
