/*
 * Play button from the button_watch layout that starts out labelled with the play word from
 * AppPreferences and holds a resume progress bar. setPositionModel relabels it as the resume word
 * plus the recent episode name and sets the bar from the model. setName sets any other label and
 * hides the bar.
 */
package tv.vivo.player.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import tv.vivo.player.models.SeriesPositionModel;
import tv.vivo.player.models.WordModels;

import app.playback.AppPreferences;

public class WatchButton extends ConstraintLayout {
    
    public final TextView nameView;
    public final WordModels words;
    public final ProgressBar resumeProgress;

    public WatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.button_watch, this, true);
        
        AppPreferences appPreferences = new AppPreferences(context);
        words = appPreferences.getCurrentWords();
        
        nameView = findViewById(R.id.name);
        nameView.setText(words.getPlay());
        
        resumeProgress = (ProgressBar) findViewById(R.id.resume_progress_bar);
        
        setBackgroundResource(R.drawable.button_secondary_bg);
        setFocusable(true);
        setClickable(true);
    }
    
    public void setName(String name) {
        nameView.setText(name);
        resumeProgress.setVisibility(GONE);
    }
    
    public void setPositionModel(SeriesPositionModel model) {
        if (model != null) {
            // A resume word of Resume and an episode named E3 give the label Resume-E3; a null
            // model leaves the label and the progress untouched.
            String name = words.getResume() + "-" + model.getRecentEpisodeName();
            nameView.setText(name);
            // Only the progress value is set here; the bar's visibility stays as the layout or an
            // earlier setName call left it.
            resumeProgress.setProgress(model.getPro());
        }
    }
}
