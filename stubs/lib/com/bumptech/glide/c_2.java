// Stand-in for library code merged into the app: AndroidX core's TypefaceCompatUtil (merged under this name); only the members the merged code uses.
package com.bumptech.glide;

import android.content.Context;
import android.content.res.Resources;
import java.io.File;
import java.io.InputStream;

/**
 * Temporary font files.
 */
public final class c_2 {
    private c_2() {
    }

    public static File m(Context context) {
        return null;
    }

    public static boolean j(File file, InputStream inputStream) {
        return false;
    }

    public static boolean i(File file, Resources resources, int id) {
        return false;
    }
}
