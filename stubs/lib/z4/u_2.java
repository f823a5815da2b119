// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView sub settings click listener; only the members the merged code uses.
package z4;

import android.view.View;
import app.adapters.PickerAdapter;

/**
 * Picks the clicked row of a settings sub list.
 */
public class u_2 implements View.OnClickListener {
    public final PickerAdapter adapter;
    public final int position;

    public u_2(PickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    }
}
