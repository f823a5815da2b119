/*
 * Full-screen dialog fragment with playback controls for the ExoPlayer held in the public player
 * field, which this class never assigns; every control method does nothing while it is null. Once
 * the view exists, the fragment starts the ticker, posts progressRunnable after 100 ms and
 * installs a mode-0 KeyHandler. That handler calls back into togglePlayPause, seekForward and
 * seekBack. updateProgress copies position and duration into the time labels and the seek bar, and
 * dragging the bar seeks the player by percentage. Pending callbacks are removed when the view is
 * destroyed, and the ticker is paused in onDestroy.
 */
package player;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.db.PlayerControlCallback;

import com.google.android.exoplayer2.ExoPlayer;

import iptv.nexa.stream.R;

import app.util.ProgressTracker;
import app.util.AppUtils;

import app.db.DeferredTaskRunner;

import tasks.ProgressRunnable;

public class PlayerFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    public View rootView;

    public PlayerControlCallback mediaController;
    public TextView titleText;

    public TextView startTimeText, endTimeText;
    public SeekBar seekBar;
    public final ProgressTracker ticker = new ProgressTracker(0);
    public ExoPlayer player;
    /**
     * Seconds to jump. Each seek adds 10 and then resets it to 0, so a seek always moves 10
     * seconds.
     */
    public long seekOffset = 0;
    public ImageView stopButton, playButton;
    public String title = "";

    public final Handler handler = new Handler();
    public final ProgressRunnable progressRunnable = new ProgressRunnable(this, 1);

    /**
     * Progress is whole seconds of position over whole seconds of duration, as a percentage
     * truncated toward zero: 45,500 ms of 90,000 ms gives 45 of 90, so 50. A result of exactly 99
     * removes pending progressRunnable callbacks. Any exception, such as a label not yet bound,
     * resets the bar to 0.
     */
    public final void updateProgress() {
        try {
            if (this.player != null) {
                long duration = player.getDuration();
                long position = player.getCurrentPosition();

                endTimeText.setText("" + AppUtils.formatDuration(duration));
                startTimeText.setText("" + AppUtils.formatDuration(position));

                int pos = (int) (position / 1000L);
                int dur = (int) (duration / 1000L);
                int progress = (int) (((double) pos / dur) * 100);

                seekBar.setProgress(progress);
                if (progress == 99) {
                    handler.removeCallbacks(progressRunnable);
                }
            }
        } catch (Exception e) {
            seekBar.setProgress(0);
        }
    }

    public void initViews() {
        seekBar = rootView.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);


        titleText = rootView.findViewById(R.id.txt_title);
        titleText.setSelected(true);
        titleText.setText(title);
        startTimeText = rootView.findViewById(R.id.txt_start_time);
        endTimeText = rootView.findViewById(R.id.txt_end_time);
        rootView.findViewById(R.id.btn_next).setOnClickListener(new ControlClickListener(this, 0));
        rootView.findViewById(R.id.btn_previous).setOnClickListener(new ControlClickListener(this, 1));
        rootView.findViewById(R.id.btn_rewind).setOnClickListener(new ControlClickListener(this, 2));
        rootView.findViewById(R.id.btn_forward).setOnClickListener(new ControlClickListener(this, 3));
        rootView.findViewById(R.id.btn_subtitle).setOnClickListener(new ControlClickListener(this, 4));
        rootView.findViewById(R.id.btn_audio).setOnClickListener(new ControlClickListener(this, 5));
        rootView.findViewById(R.id.btn_resolution).setOnClickListener(new ControlClickListener(this, 6));
        rootView.findViewById(R.id.btn_info).setOnClickListener(new ControlClickListener(this, 7));
        stopButton = rootView.findViewById(R.id.btn_stop);
        stopButton.setOnClickListener(new ControlClickListener(this, 8));
        playButton = rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new ControlClickListener(this, 9));
        if (player != null) {
            playButton.setActivated(!player.isPlaying());
        }
        seekBar.requestFocus();
    }


    /**
     * The button's activated state takes the old play-when-ready value, so it turns on exactly
     * when playback is being paused.
     */
    public final void togglePlayPause() {
        if (this.player != null) {
            boolean isPlaying = player.getPlayWhenReady();
            playButton.setActivated(isPlaying);
            player.setPlayWhenReady(!isPlaying);
        }
    }

    public final void seekForward() {
        if (this.player != null) {
            long currentPosition = player.getCurrentPosition();
            long duration = player.getDuration();

            seekOffset += 10;
            // Positions are in milliseconds. At 60,000 of 65,000 the 10-second jump would pass the
            // end, so the seek goes to 64,995, which is 5 ms before the end.
            if (duration < currentPosition + seekOffset * 1000) {
                player.seekTo(duration - 5);
            } else {
                long position = seekOffset * 1000 + currentPosition;
                player.seekTo(position);
            }
            seekOffset = 0;
        }
    }

    public final void seekBack() {
        if (this.player != null) {
            long currentPosition = player.getCurrentPosition();
            seekOffset += 10;
            // At 7,000 ms a 10-second jump would go below zero, so it seeks to 1 ms instead; at
            // 25,000 ms it seeks to 15,000.
            if (currentPosition < seekOffset * 1000) {
                player.seekTo(1);
            } else {
                long position = currentPosition - seekOffset * 1000;
                player.seekTo(position);
            }
            seekOffset = 0;
        }
    }


    /**
     * requireDialog needs the dialog to exist, so this runs from onViewCreated.
     */
    public void setKeyListener() {
        requireDialog().setOnKeyListener(new KeyHandler(this, 0));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }


    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only moves made by the user seek, so the bar updates from updateProgress don't feed back
        // into the player. Pending ticks are dropped while the user drags. The target is duration
        // times percent over 100, so 25% of 3,600,000 ms is 900,000.
        if (this.player != null && fromUser) {
            handler.removeCallbacks(progressRunnable);
            seekBar.setProgress(progress);
            long duration = player.getDuration();
            duration = (int) ((duration * progress) / 100L);
            player.seekTo(duration);
            startTimeText.setText("" + AppUtils.formatDuration(duration));
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.player != null) {
            handler.removeCallbacks(progressRunnable);
            long duration = player.getDuration();
            // Duration is rounded down to whole seconds first: 25% of 3,600,500 ms is 900 s, which
            // is sought as 900,000 ms. Progress updates then resume 100 ms later.
            int progress = (int) (((double) seekBar.getProgress() / 100) * (int) (duration / 1000L));
            progress *= 1000;
            player.seekTo(progress);
            startTimeText.setText("" + AppUtils.formatDuration(progress));
            handler.postDelayed(progressRunnable, 100);
        }
    }

    @Override
    public final void onDestroy() {
        this.ticker.pause();
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        handler.removeCallbacks(progressRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.ticker.start(new DeferredTaskRunner(this, 8));
        // Removing before posting keeps a single pending tick if the view is created again.
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, 100);
        setKeyListener();
        updateProgress();
    }
}
