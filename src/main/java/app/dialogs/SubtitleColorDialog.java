/*
 * Lets the user pick a subtitle color from a grid of options, with a preview line styled by the
 * stored subtitle size, color and background. colorMode selects whether the text or the background
 * is being edited. The opener sets the layout, colorMode and opacity, then calls bindViews. In
 * background mode a seek bar also changes the stored background opacity, updating the preview and
 * the grid swatches as it moves.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.GridLayoutManager;

import iptv.nexa.stream.R;

import tv.vivo.player.models.WordModels;

import app.adapters.ColorAdapter;
import app.adapters.ColorPickerFocusListener;
import app.db.ActionDispatcher;
import app.playback.AppPreferences;
import app.ui.base.ModalDialog;
import app.util.AppUtils;

public final class SubtitleColorDialog extends ModalDialog implements SeekBar.OnSeekBarChangeListener {
    public HorizontalGridView colorGrid;
    public TextView headerText, exampleText, transparencyValue;
    public SeekBar transparencySeekBar;
    public LinearLayout transparencyLayout;
    public ColorAdapter adapter;

    public AppPreferences appPreferences;
    public WordModels words;
    public int colorMode; // 0 for text color, otherwise background color
    public int opacity;

    @Override
    public void bindViews() {
        super.bindViews();

        headerText = findViewById(R.id.header_text);
        exampleText = findViewById(R.id.txt_example);
        colorGrid = findViewById(R.id.colors_list);
        transparencyLayout = findViewById(R.id.subtitle_transparency_layout);
        transparencySeekBar = findViewById(R.id.subtitle_transparency_seek_bar);
        transparencySeekBar.setOnSeekBarChangeListener(this);
        transparencyValue = findViewById(R.id.txt_subtitle_transparency);

        appPreferences = new AppPreferences(getContext());
        words = appPreferences.getCurrentWords();

        // Initialize exampleText appearance
        exampleText.setTextSize(appPreferences.getSubtitleSize());
        exampleText.setTextColor(Color.parseColor(appPreferences.getSubtitleColor()));
        // The preview background keeps the stored color's red, green and blue but takes its alpha
        // from the opacity field. At this point that field still holds what the opener assigned,
        // because it is recomputed only further down.
        exampleText.setBackground(new ColorDrawable(Color.argb(opacity,
                Color.red(Color.parseColor(appPreferences.getSubtitleBackground())),
                Color.green(Color.parseColor(appPreferences.getSubtitleBackground())),
                Color.blue(Color.parseColor(appPreferences.getSubtitleBackground())))));

        headerText.setText(colorMode == 0 ? words.getSubtitle_color() : words.getSubtitle_background());

        //opacity
        opacity = colorMode == 0 ? 255 : appPreferences.getSubtitleBackgroundOpacity();
        //adapter
        adapter = new ColorAdapter(getContext(), AppUtils.getColorOptions(), colorMode, opacity, new ActionDispatcher(this, 6));

        // Opacity in the range 0..255 is shown as a whole percentage using integer division: 128
        // gives 12800/255 = 50, and 255 gives 100.
        transparencyValue.setText(String.valueOf(appPreferences.getSubtitleBackgroundOpacity()*100/255));

        // The progress is set programmatically, so onProgressChanged sees fromUser false and saves
        // nothing.
        transparencySeekBar.setProgress(appPreferences.getSubtitleBackgroundOpacity());

        transparencySeekBar.setOnFocusChangeListener(new ColorPickerFocusListener(this, 5));

        // Hide transparency layout  for Text color mode
        if (colorMode == 0) {
            transparencyLayout.setVisibility(View.GONE);
        }

        colorGrid.setAdapter(adapter);
        // On phones the grid uses a single-row horizontal layout manager (span 1, orientation 0,
        // not reversed).
        if(AppUtils.isPhone(getContext())) {
            colorGrid.setHasFixedSize(true);
            colorGrid.setLayoutManager(new GridLayoutManager(getContext(), 1, 0, false));
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // The value is saved first and then read back, so opacity, the swatches and the
            // preview all follow the stored value.
            appPreferences.saveInt(progress, "subtitle_background_opacity");
            transparencyValue.setText(String.valueOf(progress*100/255));
            opacity = colorMode == 0 ? 255 : appPreferences.getSubtitleBackgroundOpacity();
            adapter.updateAlpha(opacity);
            exampleText.setBackground(new ColorDrawable(Color.argb(opacity,
                    Color.red(Color.parseColor(appPreferences.getSubtitleBackground())),
                    Color.green(Color.parseColor(appPreferences.getSubtitleBackground())),
                    Color.blue(Color.parseColor(appPreferences.getSubtitleBackground())))));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Not used
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Not used
    }

    /**
     * No layout is set here. openColorPicker in SubtitleSettingsDialog shows the required order:
     * set colorMode and opacity, set the content view, then call bindViews.
     */
    public SubtitleColorDialog(Context context) {
        super(context);
    }

}
