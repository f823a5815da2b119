/*
 * Extends leanback's horizontal grid and only intercepts D-pad left and right at the row ends, and
 * only while loop is set. Every other key goes to the leanback handling, and so does every key
 * when loop is off.
 */
package tv.vivo.player.apps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal row of the cast, film and theme lists. With loop on, right on the last item selects
 * the first one and left on the first item selects the last one; with loop off the focus stops at
 * both ends.
 */
public class HorizontalGridView extends androidx.leanback.widget.HorizontalGridView {

    public boolean loop = false;

    public HorizontalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        RecyclerView.Adapter adapter = getAdapter();
        // Only key-down is handled, so the matching key-up still goes to super; a null or empty
        // adapter falls through too.
        if (loop && adapter != null && adapter.getItemCount() > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
            int last = adapter.getItemCount() - 1;
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT && getSelectedPosition() == last) {
                // Example: with 6 items, last is 5, so right on 5 selects 0 and left on 0 selects
                // 5. Returning true stops the key from moving focus out of the row.
                setSelectedPosition(0);
                return true;
            }
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && getSelectedPosition() == 0) {
                setSelectedPosition(last);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
