package com.bumptech.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import app.playback.AppPreferences;

import okhttp3.MediaType;

/**
 * Base of the player-control callbacks (ForwardingCallback): the overlays, the key handler and
 * the player screens call it by the names of their buttons and keys, and each name leads to one of
 * the actions below. Also holds the modal background of the dialogs and the JSON media type of the
 * app's requests. The package is the app's own, not the image library's.
 */
public abstract class d_2 {
    // Corner radius of the modal background, in dp
    public static final float MODAL_CORNER_DP = 10f;

    /** Opens the search. */
    public abstract void A();

    /** Shows the subtitle tracks. */
    public abstract void B();

    /** Shows the audio tracks. */
    public abstract void s();

    /** Stops playback (players) or leaves fullscreen (live TV). */
    public abstract void t();

    /** Plays the item at the given index. */
    public abstract void u(int index);

    /** Toggles the favourite. */
    public abstract void v();

    /** Shows the info of what plays. */
    public abstract void w();

    /** Plays the next item. */
    public abstract void x();

    /** Plays the previous item. */
    public abstract void y();

    /** Picks the aspect ratio. */
    public abstract void z();

    /** Opens the programme guide (catch-up of the channel). */
    public abstract void refreshList();

    /** Switches the contents screen to the movies. */
    public abstract void selectMoviesMenu();

    /** Switches the contents screen to the series. */
    public abstract void selectSeriesMenu();

    public final void onPreviousClick() {
        y();
    }

    public final void onNextClick() {
        x();
    }

    public final void onChannelListClick() {
        t();
    }

    public final void onAudioTrackClick() {
        s();
    }

    public final void onSubtitleClick() {
        B();
    }

    public final void onAspectRatioClick() {
        z();
    }

    public final void onFavoriteClick() {
        v();
    }

    public final void onGuideClick() {
        refreshList();
    }

    /**
     * The live overlay's last button, which opens the search.
     */
    public final void onSettingsClick() {
        A();
    }

    public final void openSearch() {
        A();
    }

    public final void showEpg() {
        refreshList();
    }

    public final void toggleFavorite() {
        v();
    }

    public final void showSubtitles() {
        B();
    }

    public final void showAudioTracks() {
        s();
    }

    public final void showResolutions() {
        z();
    }

    public final void closePlayer() {
        t();
    }

    public final void onStopKey() {
        t();
    }

    public final void onLeftKey() {
        y();
    }

    public final void onRightKey() {
        x();
    }

    public final void onRedKey() {
        selectMoviesMenu();
    }

    public final void onGreenKey() {
        selectSeriesMenu();
    }

    public final void onYellowKey() {
        v();
    }

    public final void onBlueKey() {
        refreshList();
    }

    /**
     * The background of the modal dialogs, in the modal colour of the saved theme.
     */
    public static Drawable q(Context context) {
        return r(context, new AppPreferences(context).getCurrentThemeModalColor());
    }

    /**
     * A rounded background in the given colour ("#RRGGBB" or "#AARRGGBB").
     */
    public static Drawable r(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(color));
        drawable.setCornerRadius(MODAL_CORNER_DP * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * The media type of a request body, e.g. "application/json".
     */
    public static MediaType C(String type) {
        return MediaType.get(type);
    }
}
