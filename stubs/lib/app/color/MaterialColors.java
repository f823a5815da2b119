// Stand-in for library code merged into the app: Material Components' MaterialColors; only the members the merged code uses.
package app.color;

import android.view.View;

/**
 * Colours of the theme.
 */
public final class MaterialColors {
    private MaterialColors() {
    }

    public static int getColor(View view, int attr) {
        return 0;
    }
}
