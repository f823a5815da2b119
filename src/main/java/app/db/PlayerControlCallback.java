/*
 * Maps every button, key and menu name used by the player UI onto thirteen abstract actions, so a
 * subclass implements each action once and all aliases stay consistent. Every final method calls
 * exactly one abstract method, and several names share an action: onStopKey, closePlayer and
 * onChannelListClick all end in exitPlayback. Static helpers build the rounded modal background
 * from the saved theme colour and wrap OkHttp's MediaType.get.
 */
package app.db;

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
 * app's requests.
 */
public abstract class PlayerControlCallback {
    // Corner radius of the modal background, in dp
    public static final float MODAL_CORNER_DP = 10f;

    /** Opens the search, or closes the one that is open. */
    public abstract void toggleSearch();

    /** Shows the subtitle tracks. */
    public abstract void pickSubtitleTrack();

    /** Shows the audio tracks. */
    public abstract void pickAudioTrack();

    /** Stops playback (players) or leaves fullscreen (live TV). */
    public abstract void exitPlayback();

    /** Plays the item at the given index. */
    public abstract void playItem(int index);

    /** Toggles the favourite. */
    public abstract void switchFavorite();

    /** Shows the info of what plays. */
    public abstract void showInfo();

    /** Plays the next item. */
    public abstract void playNext();

    /** Plays the previous item. */
    public abstract void playPrevious();

    /** Picks the aspect ratio. */
    public abstract void pickAspectRatio();

    /** Opens the programme guide (catch-up of the channel). */
    public abstract void openCatchUp();

    /** Switches the contents screen to the movies. */
    public abstract void selectMoviesMenu();

    /** Switches the contents screen to the series. */
    public abstract void selectSeriesMenu();

    /**
     * The previous and next buttons lead to the same actions as the left and right keys.
     */
    public final void onPreviousClick() {
        playPrevious();
    }

    public final void onNextClick() {
        playNext();
    }

    /**
     * Shares exitPlayback with closePlayer and the stop key, so this button leaves fullscreen on
     * live TV.
     */
    public final void onChannelListClick() {
        exitPlayback();
    }

    public final void onAudioTrackClick() {
        pickAudioTrack();
    }

    public final void onSubtitleClick() {
        pickSubtitleTrack();
    }

    public final void onAspectRatioClick() {
        pickAspectRatio();
    }

    public final void onFavoriteClick() {
        switchFavorite();
    }

    public final void onGuideClick() {
        openCatchUp();
    }

    /**
     * The live overlay's last button, which opens the search.
     */
    public final void onSettingsClick() {
        // Calls toggleSearch, the same action as openSearch.
        toggleSearch();
    }

    /**
     * Goes through toggleSearch, so calling it while a search is open closes that search.
     */
    public final void openSearch() {
        toggleSearch();
    }

    /**
     * Same action as onGuideClick and the blue key.
     */
    public final void showEpg() {
        openCatchUp();
    }

    public final void toggleFavorite() {
        switchFavorite();
    }

    public final void showSubtitles() {
        pickSubtitleTrack();
    }

    public final void showAudioTracks() {
        pickAudioTrack();
    }

    /**
     * Leads to pickAspectRatio, the same action as onAspectRatioClick.
     */
    public final void showResolutions() {
        pickAspectRatio();
    }

    public final void closePlayer() {
        exitPlayback();
    }

    /**
     * The stop key, the close button and the channel list button all end in exitPlayback.
     */
    public final void onStopKey() {
        exitPlayback();
    }

    /**
     * The left and right keys step through items exactly like the previous and next buttons.
     */
    public final void onLeftKey() {
        playPrevious();
    }

    public final void onRightKey() {
        playNext();
    }

    /**
     * The red and green keys switch the contents screen between movies and series. Yellow toggles
     * the favourite and blue opens the guide, like their buttons.
     */
    public final void onRedKey() {
        selectMoviesMenu();
    }

    public final void onGreenKey() {
        selectSeriesMenu();
    }

    public final void onYellowKey() {
        switchFavorite();
    }

    public final void onBlueKey() {
        openCatchUp();
    }

    /**
     * The background of the modal dialogs, in the modal colour of the saved theme.
     */
    public static Drawable modalBackground(Context context) {
        // A new AppPreferences is read on every call, so a theme change shows on the next dialog
        // built.
        return roundedBackground(context, new AppPreferences(context).getCurrentThemeModalColor());
    }

    /**
     * A rounded background in the given colour ("#RRGGBB" or "#AARRGGBB").
     */
    public static Drawable roundedBackground(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // colour must be in one of the forms above.
        drawable.setColor(Color.parseColor(color));
        // Converts dp to pixels with the display density. For example, at density 2.0 the 10 dp
        // radius becomes 20 px.
        drawable.setCornerRadius(MODAL_CORNER_DP * context.getResources().getDisplayMetrics().density);
        return drawable;
    }

    /**
     * The media type of a request body, e.g. "application/json".
     */
    public static MediaType mediaType(String type) {
        // MediaType.get throws IllegalArgumentException for a malformed type string instead of
        // returning null.
        return MediaType.get(type);
    }
}
