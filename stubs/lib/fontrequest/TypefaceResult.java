// Stand-in for library code merged into the app: AndroidX core's FontRequestWorker.TypefaceResult; only the members the merged code uses.
package fontrequest;

import android.graphics.Typeface;

/**
 * A requested typeface, or the code it failed with.
 */
public class TypefaceResult {
    public int resultCode;
    public Typeface typeface;
}
