/*
 * Vertical seek bar for screen brightness: it inflates the shared seek-bar layout, swaps in the
 * light icon, and starts the bar at the system brightness setting on a 0 to 255 scale. Drag events
 * go to a SeekBarChangeListener built with this view and the value 0, and a Window can be handed
 * in afterwards through setWindow.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppUtils;

import iptv.nexa.stream.R;

import ui.seekbar.SeekBarChangeListener;

public class BrightnessSeekBar extends ConstraintLayout {
    
    public Window window;
    public final VerticalSeekBar seekBar;

    public BrightnessSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.volume_seek_bar, this, true);
        
        seekBar = (VerticalSeekBar) findViewById(R.id.seekBar);
        
        ImageView iconImageView = (ImageView) findViewById(R.id.icon);
        iconImageView.setImageResource(R.drawable.ic_light);
        
        int maxBrightness = 255;
        
        seekBar.setMax(maxBrightness);
        
        // Falls back to 50 when the system has no brightness value stored, so the bar opens at
        // about one fifth of its 255 range.
        int currentBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 50);
        
        seekBar.setProgress(currentBrightness);
        
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 0));
    }
    
    public void setWindow(Window window) {
        this.window = window;
    }
}
