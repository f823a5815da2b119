/*
 * Shows the live channel settings: stream format, channel sort order, auto play and archive icon
 * visibility. Each is preset from AppPreferences and labeled from the current word set. The
 * constructor sets the layout before bindViews, because bindViews looks up its views in it.
 * Widgets and adapters are public fields. The listener classes created here receive this dialog
 * plus an index that tells apart the two buttons, the two lists and the two switches, and they
 * reach the chosen values through those fields.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import iptv.nexa.stream.R;

import java.util.ArrayList;
import java.util.Objects;

import tv.vivo.player.models.WordModels;

import app.adapters.ModalListAdapter;
import app.playback.AppPreferences;
import app.ui.base.ModalDialog;
import app.util.AppUtils;

/**
 * This dialog handles live channel settings screen.
 */
public final class LiveChannelSettingsDialog extends ModalDialog {

    public AppCompatButton okButton;
    public AppCompatButton cancelButton;
    public AppPreferences prefs;
    public WordModels words;
    public ModalListAdapter formatAdapter, sortAdapter;
    public ListView formatList, sortList;
    public LinearLayout autoPlayLayout, archiveIconLayout;
    public Switch autoPlaySwitch, archiveIconSwitch;

    public LiveChannelSettingsDialog(Context context) {
        super(context);
        setContentView(R.layout.dlg_live_channel_settings);
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bindViews();
    }

    @Override
    public final void bindViews() {
        super.bindViews();
        prefs = new AppPreferences(getContext());
        words = prefs.getCurrentWords();
        TextView header_text = (TextView) findViewById(R.id.header_text);
        header_text.setText(words.getLive_setting());
        ((TextView) findViewById(R.id.str_live_stream_format)).setText(words.getLive_stream_format());
        ((TextView) findViewById(R.id.str_live_channel_sort)).setText(words.getLive_sort());
        ((TextView) findViewById(R.id.str_archive_icon)).setText(words.getVisible_archive_icon());
        formatList = (ListView) findViewById(R.id.format_list);
        sortList = (ListView) findViewById(R.id.sort_list);
        okButton = (AppCompatButton) findViewById(R.id.btn_ok);
        okButton.setText(words.getOk());
        // Index 0 is OK and 1 is Cancel for the shared LiveChannelClickListener.
        okButton.setOnClickListener(new LiveChannelClickListener(this, 0));
        cancelButton = (AppCompatButton) findViewById(R.id.btn_cancel);
        cancelButton.setText(words.getCancel());
        cancelButton.setOnClickListener(new LiveChannelClickListener(this, 1));

        Context context = getContext();

        // Order matters: list positions 0, 1 and 2 are the localized default, MPEGTS and HLS
        // entries. The stored format value is handed to the adapter next to this list.
        ArrayList<String> formats = new ArrayList<>();
        formats.add(prefs.getCurrentWords().getString_default());
        formats.add("MPEGTS(.ts)");
        formats.add("HLS(.m3u8)");

        formatAdapter = new ModalListAdapter(context, formats, prefs.getLiveStreamFormat());
        formatList.setAdapter(formatAdapter);
        // Index 0 marks the format list and 1 the sort list for the shared
        // ChannelItemClickListener.
        formatList.setOnItemClickListener(new ChannelItemClickListener(this, 0));

        // The sort options come from AppUtils, so their order and count are decided there.
        ArrayList<String> sort = AppUtils.getChannelSortOptions(getContext());
        sortAdapter = new ModalListAdapter(context, sort, prefs.getChannelSort());
        sortList.setAdapter(sortAdapter);
        sortList.setOnItemClickListener(new ChannelItemClickListener(this, 1));

        autoPlayLayout = (LinearLayout) findViewById(R.id.live_auto_play_lay);
        autoPlaySwitch = (Switch) findViewById(R.id.live_auto_play_enable_switch);
        // This class only reads the stored values into the switches; it writes nothing back
        // itself.
        autoPlaySwitch.setChecked(prefs.isLiveAutoPlayActive());
        // The switches get focus listeners rather than click listeners; index 0 is auto play and 1
        // is the archive icon.
        autoPlaySwitch.setOnFocusChangeListener(new LiveChannelFocusListener(this, 0));
        archiveIconLayout = (LinearLayout) findViewById(R.id.archive_icon_lay);
        archiveIconSwitch = (Switch) findViewById(R.id.archive_icon_enable_switch);
        archiveIconSwitch.setChecked(prefs.getVisibleArchiveIcon());
        archiveIconSwitch.setOnFocusChangeListener(new LiveChannelFocusListener(this, 1));
    }
}
