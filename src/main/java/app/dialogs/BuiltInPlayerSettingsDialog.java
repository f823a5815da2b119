/*
 * Shows the built-in player's settings: a buffer-size seek bar and a pair of decoder checkboxes,
 * labelled from the current word set in AppPreferences. The constructor inflates the layout and
 * then runs bindViews, which loads preferences, wires listeners and fills the controls from stored
 * values. Moving the seek bar by hand writes the new size straight to preferences. The two
 * checkboxes are shown as a mutually exclusive pair derived from one stored boolean through
 * refreshDecoderChoice.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.checkbox.MaterialCheckBox;

import iptv.nexa.stream.R;

import tv.vivo.player.models.WordModels;

import app.playback.AppPreferences;
import app.ui.base.ModalDialog;

public final class BuiltInPlayerSettingsDialog extends ModalDialog implements SeekBar.OnSeekBarChangeListener {

    public TextView hardwareDecoderText, softwareDecoderText;
    public TextView bufferSizeLabel;
    public TextView bufferSizeValue;
    public MaterialCheckBox hardwareCheckBox, softwareCheckBox;
    public LinearLayout hardwareDecoderLayout, softwareDecoderLayout, sizeLayout;
    public SeekBar bufferSizeSeekBar;

    public AppPreferences settings;
    public WordModels words;

    public BuiltInPlayerSettingsDialog(Context context) {
        super(context);
        // The layout must be set before bindViews runs, otherwise every findViewById call in it
        // returns null.
        setContentView(R.layout.dlg_built_in_player_settings);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        settings = new AppPreferences(getContext());
        words = settings.getCurrentWords();

        TextView headerTextView = findViewById(R.id.header_text);
        headerTextView.setText(words.getBuilt_in_player_settings());

        hardwareDecoderLayout = findViewById(R.id.hardware_decoder_layout);
        softwareDecoderLayout = findViewById(R.id.software_decoder_layout);
        sizeLayout = findViewById(R.id.size_layout);

        hardwareDecoderText = findViewById(R.id.str_hardware_decoder);
        hardwareDecoderText.setText(words.getHardware_decoder());
        // A TextView must be selected for marquee ellipsizing to scroll its text, so long labels
        // can scroll; the other two labels get the same call.
        hardwareDecoderText.setSelected(true);

        softwareDecoderText = findViewById(R.id.str_software_decoder);
        softwareDecoderText.setText(words.getSoftware_decoder());
        softwareDecoderText.setSelected(true);

        bufferSizeValue = findViewById(R.id.txt_buffer_size);
        bufferSizeLabel = findViewById(R.id.str_buffer_size);
        bufferSizeLabel.setText(words.getBuffer_size_limit());
        bufferSizeLabel.setSelected(true);

        bufferSizeSeekBar = findViewById(R.id.buffer_size_seek_bar);
        // The focus listeners get indices 0, 1 and 2 and the click listeners 0 and 1, one distinct
        // index per view.
        bufferSizeSeekBar.setOnFocusChangeListener(new DecoderFocusListener(this, 0));
        bufferSizeSeekBar.setOnSeekBarChangeListener(this);

        int bufSize = settings.getPlayBufferSize();
        // Setting progress here reaches onProgressChanged with fromUser false, so loading the
        // stored size does not write it back.
        bufferSizeSeekBar.setProgress(bufSize);
        bufferSizeValue.setText(String.valueOf(bufSize));

        hardwareCheckBox = findViewById(R.id.hardware_decoder_checkbox);
        hardwareCheckBox.setOnFocusChangeListener(new DecoderFocusListener(this, 1));
        hardwareCheckBox.setOnClickListener(new DecoderClickListener(this, 0));

        softwareCheckBox = findViewById(R.id.software_decoder_checkbox);
        softwareCheckBox.setOnFocusChangeListener(new DecoderFocusListener(this, 2));
        softwareCheckBox.setOnClickListener(new DecoderClickListener(this, 1));

        refreshDecoderChoice();
    }

    /**
     * Both checkbox states come from the single stored flag, so exactly one box is checked: true
     * checks hardware only, false checks software only.
     */
    public void refreshDecoderChoice() {

        boolean isHardwareEnabled = settings.getIsHardwareDecoder();
        hardwareCheckBox.setChecked(isHardwareEnabled);
        softwareCheckBox.setChecked(!isHardwareEnabled);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are saved; programmatic setProgress calls pass through without a write.
        // The label shows the raw progress, so a drag to 40 stores 40 and displays "40".
        if (fromUser) {
            settings.saveInt(progress, "play_buffer_size");
            bufferSizeValue.setText(String.valueOf(progress));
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
