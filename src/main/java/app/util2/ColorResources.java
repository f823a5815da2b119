/*
 * Looks up the edit-mode background color resource, resolved with no theme applied.
 */
package app.util2;

import android.content.res.Resources;

import iptv.nexa.stream.R;

public  abstract class ColorResources
{
    public static int getEditModeBackgroundColor(Resources resources)
    {
        return resources.getColor(R.color.exo_edit_mode_background_color, null);
    }
}
