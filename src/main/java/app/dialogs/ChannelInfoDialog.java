/*
 * Shows a channel's name and logo, plus the programme title and description, decoded from Base64,
 * when an EPG entry is attached. Callers assign channel, and optionally epg, before bindViews
 * runs.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import iptv.nexa.stream.R;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

import app.ui.base.ModalDialog;
import app.util.AppUtils;

public final class ChannelInfoDialog extends ModalDialog {
    public SelectedChannel channel;
    public CatchUpEpg epg;
    public TextView titleView, descriptionView, programView;
    public RemoteImageView logoImage;

    /**
     * No layout is set here, so the content view must be set before bindViews, and channel must be
     * non-null by then because bindViews dereferences it without a check.
     */
    public ChannelInfoDialog(Context context) {
        super(context);

    }

    /**
     * Shows the channel name and logo, and the programme title and
     * description when {@link #epg} data is present.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        titleView = findViewById(R.id.txt_title);
        programView = findViewById(R.id.txt_program);
        descriptionView = findViewById(R.id.txt_description);
        logoImage = findViewById(R.id.image_movie);

        // The programme view is made visible even when epg is null; it then keeps whatever text
        // the layout gives it.
        programView.setVisibility(View.VISIBLE);
        if (epg != null) {
            programView.setText(AppUtils.decodeBase64(epg.getTitle()));
            descriptionView.setText(AppUtils.decodeBase64(epg.getDescription()));
        }
        titleView.setText(channel.getChannel_name());
        logoImage.setAttributes(channel.getLogo(), R.color.transparent, ImageView.ScaleType.FIT_CENTER);

    }

}
