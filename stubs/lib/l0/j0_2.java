// Stand-in for library code merged into the app: AndroidX leanback's transition callbacks merged under this name; only the members the merged code uses.
package l0;

import android.view.View;

/**
 * Callbacks with a view and without.
 */
public interface j0_2 {
    void b(View view);

    void c();
}
