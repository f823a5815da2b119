/*
 * Shows a series' name, poster and plot, taken from the series field.
 */
package app.dialogs;

import android.content.Context;
import android.widget.TextView;

import iptv.nexa.stream.R;

import tv.vivo.player.components.RemoteImageView;
import tv.vivo.player.models.SeriesModel;

import app.ui.base.ModalDialog;

public final class SeriesInfoDialog extends ModalDialog {
    public SeriesModel series;
    public TextView titleView;
    public TextView descriptionView;
    public RemoteImageView posterImage;

    /**
     * No layout is set here. The content view must be set and series assigned before bindViews,
     * which dereferences series without a null check.
     */
    public SeriesInfoDialog(Context context) {
        super(context);
    }

    @Override
    public void bindViews() {
        super.bindViews();
        titleView = findViewById(R.id.txt_title);
        descriptionView = findViewById(R.id.txt_description);
        posterImage = findViewById(R.id.image_movie);

        titleView.setText(series.getName());
        posterImage.setAttributes((series.getStream_icon()));
        descriptionView.setText(series.getPlot());
    }

}
