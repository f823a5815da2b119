/*
 * Holds no state; the view's own selected flag is the switch value, flipped on each click.
 */
package listeners;

import android.view.View;

/**
 * The default click of a SwitchButton: it turns the button on or off, shown as its selected
 * state. Screens that handle the choice themselves set their own listener.
 */
public final class SwitchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        view.setSelected(!view.isSelected());
    }
}
