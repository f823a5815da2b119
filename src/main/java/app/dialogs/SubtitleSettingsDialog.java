/*
 * Shows subtitle settings: an enable switch, a size seek bar, and buttons tinted with the current
 * text and background colors. The constructor inflates the layout and runs bindViews, which wires
 * the listeners and ends with refreshSummary, where every stored value is copied into the
 * controls. A size drag is saved and immediately re-summarised. The color controls lead to
 * openColorPicker, which opens a SubtitleColorDialog with a dismiss listener that holds this
 * dialog.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import iptv.nexa.stream.R;

import java.util.Objects;

import tv.vivo.player.models.WordModels;

import app.playback.AppPreferences;
import app.listeners.DismissCallback;
import app.ui.base.ModalDialog;

public final class SubtitleSettingsDialog extends ModalDialog implements SeekBar.OnSeekBarChangeListener {
    public Switch enableSwitch;
    public TextView sizeValue;
    public LinearLayout enableLayout, sizeLayout, colorLayout, backgroundColorLayout;
    public SeekBar sizeSeekBar;
    public ImageButton colorButton;
    public ImageButton backgroundButton;

    public AppPreferences settings;
    public WordModels words;

    public SubtitleSettingsDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_subtitle_settings);
        // A ColorDrawable of 0 is fully transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        settings = new AppPreferences(getContext());
        words = settings.getCurrentWords();
        TextView headerText = findViewById(R.id.header_text);

        headerText.setText(words.getSubtitle_settings());
        TextView enableText = findViewById(R.id.str_enable_subtitle);
        sizeValue = findViewById(R.id.txt_subtitle_size);
        TextView sizeTitle = findViewById(R.id.str_subtitle_size);
        TextView colorTitle = findViewById(R.id.str_subtitle_color);
        TextView backgroundColorTitle = findViewById(R.id.str_subtitle_background);

        sizeLayout = findViewById(R.id.size_layout);
        colorLayout = findViewById(R.id.color_layout);
        backgroundColorLayout = findViewById(R.id.background_color_layout);
        sizeSeekBar = findViewById(R.id.subtitle_size_seek_bar);
        sizeSeekBar.setOnSeekBarChangeListener(this);
        sizeSeekBar.setOnFocusChangeListener(new SubtitleFocusListener(this, 0));

        enableLayout = findViewById(R.id.subtitle_enable_layout);
        enableSwitch = findViewById(R.id.subtitle_enable_switch);
        enableSwitch.setOnFocusChangeListener(new SubtitleFocusListener(this, 1));
        enableSwitch.setOnClickListener(new SubtitleClickListener(this, 0));

        colorButton = findViewById(R.id.subtitle_color_button);
        colorButton.setOnClickListener(new SubtitleClickListener(this, 1));
        colorLayout.setOnClickListener(new SubtitleClickListener(this, 2));
        colorButton.setOnFocusChangeListener(new SubtitleFocusListener(this, 2));

        backgroundButton = findViewById(R.id.subtitle_background_button);
        backgroundButton.setOnClickListener(new SubtitleClickListener(this, 3));
        backgroundColorLayout.setOnClickListener(new SubtitleClickListener(this, 4));
        backgroundButton.setOnFocusChangeListener(new SubtitleFocusListener(this, 3));

        refreshSummary();
    }

    /**
     * Every value is reread from preferences rather than taken from the controls, so this can be
     * run after any change. Color.parseColor throws IllegalArgumentException if a stored color
     * string is in a form it does not accept.
     */
    public void refreshSummary() {
        enableSwitch.setChecked(settings.getEnableSubtitle());
        // A stored size of 24 shows as "24pt".
        sizeValue.setText(settings.getSubtitleSize() + "pt");
        sizeSeekBar.setProgress(settings.getSubtitleSize());
        colorButton.setColorFilter(Color.parseColor(settings.getSubtitleColor()));
        // The background tint keeps the stored color's RGB and uses the stored opacity as alpha,
        // the same mix as the preview in SubtitleColorDialog.
        backgroundButton.setColorFilter(Color.argb(settings.getSubtitleBackgroundOpacity(),
                Color.red(Color.parseColor(settings.getSubtitleBackground())),
                Color.green(Color.parseColor(settings.getSubtitleBackground())),
                Color.blue(Color.parseColor(settings.getSubtitleBackground()))));
    }

    /**
     * mode becomes the picker's colorMode: 0 edits the text color, any other value edits the
     * background.
     */
    public void openColorPicker(int mode) {
        SubtitleColorDialog dialog = new SubtitleColorDialog(getContext());
        // Both fields must be set before bindViews, which reads them to choose the header, the
        // opacity and which controls are visible. The layout must also be set before bindViews.
        dialog.opacity = settings.getSubtitleBackgroundOpacity();
        dialog.colorMode = mode;
        dialog.setContentView(R.layout.dlg_subtitle_color);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
        dialog.bindViews();
        dialog.setOnDismissListener(new DismissCallback(this, 2));
        dialog.show();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            settings.saveInt(progress, "subtitle_size");
            // refreshSummary sets the seek bar to the value just saved. That call comes back here
            // with fromUser false, so it does not loop.
            refreshSummary();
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
}
