/*
 * Focusable, clickable button that only inflates the button_heart layout and draws the secondary
 * button background behind it; it keeps no state, and click handling is attached by whoever uses
 * it.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

public class HeartButton extends ConstraintLayout {

    public HeartButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.button_heart, this, true);
        
        setBackgroundResource(R.drawable.button_secondary_bg);
        setFocusable(true);
        setClickable(true);
    }
}
