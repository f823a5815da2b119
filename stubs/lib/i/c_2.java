// Stand-in for library code merged into the app: AndroidX appcompat's ContextThemeWrapper; only the members the merged code uses.
package i;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A context with a theme overlay; a holds the overlay's style id.
 */
public class c_2 extends ContextThemeWrapper {
    public final int a;

    public c_2(Context base, int themeResId) {
        super(base, themeResId);
        this.a = themeResId;
    }
}
