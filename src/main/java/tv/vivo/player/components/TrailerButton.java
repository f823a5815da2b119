/*
 * Focusable, clickable button from the button_trailer layout, drawn over the secondary button
 * background. Its label is the trailer text from the word set stored in AppPreferences.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import tv.vivo.player.models.WordModels;

import app.playback.AppPreferences;

public class TrailerButton extends ConstraintLayout {
    
    public final WordModels words;

    public TrailerButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.button_trailer, this, true);
        
        AppPreferences appPreferences = new AppPreferences(context);
        // The label is set once, from the word set read here, so a word set stored later does not
        // relabel a button that already exists.
        words = appPreferences.getCurrentWords();
        
        TextView nameView = findViewById(R.id.name);
        nameView.setText(words.getTrailer());
        setBackgroundResource(R.drawable.button_secondary_bg);
        setFocusable(true);
        setClickable(true);
    }
}
