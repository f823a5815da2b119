/*
 * Vertical seek bar for the media stream volume: its range and starting position come from
 * AudioManager, and drag events go to a SeekBarChangeListener built with this view and the value
 * 1. A VolumeObserver on the system settings URI reports setting changes to a TaskDispatcher built
 * with this view and the value 24. The constructor registers the observer, and the attach and
 * detach callbacks register it again and unregister it.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import observers.VolumeObserver;

import app.callbacks2.TaskDispatcher;

import ui.seekbar.SeekBarChangeListener;

public class VolumeSeekBar extends ConstraintLayout {
    
    public static final int DEFAULT_VALUE = 0;
    public final VerticalSeekBar seekBar;
    public final ImageView volumeIcon;
    public final AudioManager audioManager;
    public int maxVolume = 15;
    public final VolumeObserver volumeObserver;

    public VolumeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.volume_seek_bar, this, true);
        
        seekBar = (VerticalSeekBar) findViewById(R.id.seekBar);
        
        volumeIcon = (ImageView) findViewById(R.id.icon);
        
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        
        // The seek range matches the stream's volume steps one to one; a maximum of 15 gives
        // progress values 0 to 15. The field's initial 15 is always replaced here.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        
        seekBar.setMax(maxVolume);
        
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        
        seekBar.setProgress(currentVolume);
        
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this, 1));
        
        // new Handler() binds to the looper of the thread that builds the view, normally the main
        // thread, so observer callbacks arrive there.
        volumeObserver = new VolumeObserver(new Handler(), new TaskDispatcher(this, 24));
        context.getContentResolver().registerContentObserver(android.provider.Settings.System.CONTENT_URI, true, volumeObserver);
    }
    
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again after a detach; unregistering first keeps it registered once.
        getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        getContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);
    }

    @Override
    public final void onDetachedFromWindow() {
        // onAttachedToWindow registers it again, so a reattached bar still follows the volume.
        if (volumeObserver != null) {
            getContext().getContentResolver().unregisterContentObserver(volumeObserver);
        }
        super.onDetachedFromWindow();
    }
}
