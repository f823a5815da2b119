/*
 * A Runnable that carries the season activity and the fetched series info; run uses Glide to load
 * the backdrop.
 */
package app.callbacks2;

import com.bumptech.glide.Glide;

import tv.vivo.player.activities.SeasonActivity;
import tv.vivo.player.models.SeriesInfoModel;

/**
 * Runs on the UI thread once the series info has arrived and shows its backdrop as the background
 * of the season screen. kind is the caller's code (17 for SeasonActivity).
 */
public final class SeriesInfoUpdater implements Runnable {
    public final int kind;
    public final SeasonActivity activity;
    public final SeriesInfoModel seriesInfo;

    public SeriesInfoUpdater(int kind, SeasonActivity activity, SeriesInfoModel seriesInfo) {
        this.kind = kind;
        this.activity = activity;
        this.seriesInfo = seriesInfo;
    }

    @Override
    public void run() {
        // Glide.with(activity) ties the load to the activity's lifecycle. kind is stored but never
        // read in run.
        Glide.with(activity).load(seriesInfo.getBackDropPath()).into(activity.themeBackground);
    }
}
