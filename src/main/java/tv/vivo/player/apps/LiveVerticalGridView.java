/*
 * Extends leanback's VerticalGridView and only takes over D-pad up and down at the list ends, and
 * only while loop is set. Every other key, or any key with loop off, gets the stock handling.
 */
package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical grid of the lists and menus. With loop on, down on the last item selects the first one
 * and up on the first item selects the last one; with loop off the focus stops at both ends.
 */
public class LiveVerticalGridView extends VerticalGridView {

    public boolean loop = false;

    public LiveVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        RecyclerView.Adapter adapter = getAdapter();
        // Only key-down is acted on, so the key-up that follows still reaches super; without items
        // nothing wraps.
        if (loop && adapter != null && adapter.getItemCount() > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int last = adapter.getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && getSelectedPosition() == last) {
                // Example: with 10 rows, last is 9, so down on 9 selects 0 and up on 0 selects 9.
                // The key is consumed so focus stays in the list.
                setSelectedPosition(0);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
