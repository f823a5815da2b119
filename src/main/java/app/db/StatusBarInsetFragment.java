/*
 * Base fragment that moves the start of its layout below the system status bar by shifting a
 * guideline. applyStatusBarInset clones the main_lay constraints, sets the begin of
 * status_bar_line to the bar height and applies them back. It does nothing on televisions, while
 * rootView is null, or while the fragment has no context.
 */
package app.db;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import iptv.nexa.stream.R;

public class StatusBarInsetFragment extends Fragment {

    public View rootView;

    // On non-TV devices the status bar line is given the height of the system status bar.
    public final void applyStatusBarInset() {
        Context context = getContext();

        if (rootView == null || context == null || app.util.AppUtils.isTelevision(context)) {
            return;
        }

        ConstraintLayout layout = rootView.findViewById(R.id.main_lay);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        // The height is looked up by the framework's public dimen name. If that resource is
        // missing, the id is 0, the guideline stays at 0 and the layout starts at the top.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }

        set.setGuidelineBegin(R.id.status_bar_line, statusBarHeight);
        set.applyTo(layout);
    }
}
