/*
 * Focusable, clickable button from the button_season_list layout whose only content is a name
 * label set through setName, drawn over the secondary button background.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

public class SeasonListButton extends ConstraintLayout {

    public final TextView nameView;

    public SeasonListButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.button_season_list, this, true);
        
        nameView = findViewById(R.id.name);
        // Selecting the label lets it scroll as a marquee, if its layout asks for that, while the
        // button rather than the label holds focus.
        nameView.setSelected(true);
        
        setBackgroundResource(R.drawable.button_secondary_bg);
        setFocusable(true);
        setClickable(true);
    }
    
    public void setName(String name) {
        nameView.setText(name);
    }
}
