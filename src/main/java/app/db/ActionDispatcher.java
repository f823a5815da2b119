/*
 * Routes list item events from several screens to one static handler per screen. accept casts the
 * stored target and the item to the types its kind selects, then passes on the position and a flag
 * that tells a click from a focus change. Most handlers act only on a click. They open a PIN
 * dialog or select a category, fill the cast-movie overlay and request its videos, start catch-up
 * or cast screens, open settings dialogs, preview a theme or subtitle colour, or play an episode.
 * On a focus change several handlers only record the index in a field of the target, such as
 * savedIndex, focusRow or focusedPosition. Handlers read and write public fields of the target
 * directly, so those fields are state shared between this class and the screens.
 */
package app.db;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import actions.IntCallback;

import app.network.ApiClient;

import app.callbacks.DispatchingCallback;
import app.dialogs.BuiltInPlayerSettingsDialog;
import app.dialogs.CategoryDialog;
import app.dialogs.ConfirmationDialog;
import app.dialogs.LiveChannelSettingsDialog;
import app.dialogs.ListDialog;
import app.dialogs.PinDialog;
import app.dialogs.RecentItemsDialog;
import app.dialogs.SettingsDialog;
import app.dialogs.SubtitleColorDialog;
import app.dialogs.SubtitleSettingsDialog;
import app.dialogs.ThemePickerDialog;
import app.dispatch.TaggedDispatcher;
import app.listeners.CastMovieCallback;
import app.listeners.DismissCallback;
import app.player.ui.ContactUsFragment;
import app.player.ui.TvSeriesPlayerFragment;

import app.callbacks.ClickListener;

import iptv.nexa.stream.R;

import java.io.Serializable;
import java.util.Date;

import app.toast.ToastFactory;

import tv.vivo.player.activities.CastMoviesActivity;
import tv.vivo.player.activities.CatchUpActivity;
import tv.vivo.player.activities.CatchUpChannelsActivity;
import tv.vivo.player.activities.MovieInfoActivity;
import tv.vivo.player.activities.SettingsSecondaryActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.CastModel;
import tv.vivo.player.models.CastMovieModel;
import tv.vivo.player.models.CategoryModel;
import tv.vivo.player.models.EpisodeModel;
import tv.vivo.player.models.SettingItemModel;

/**
 * One listener serves several screens. The kind chooses the handler and fixes the runtime type of
 * the target, so a mismatched target throws ClassCastException. Any kind other than 0 to 6 goes to
 * the episode handler. Each handler unboxes pos and isClick, so a null in either throws
 * NullPointerException. accept always returns null.
 */
public final class ActionDispatcher implements ClickListener {
    public final int kind;
    /**
     * Held as View.OnCreateContextMenuListener, and accept casts it again for each kind. The
     * object must therefore be both that interface and the class the kind expects.
     */
    public final View.OnCreateContextMenuListener target;

    public ActionDispatcher(View.OnCreateContextMenuListener target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object accept(Object item, Object pos, Serializable isClick) {
        // The item cast also depends on kind: kind 6 expects a String colour and kind 5 a
        // ThemeModel. An item of the wrong type throws ClassCastException just as a wrong target
        // does.
        switch (kind) {
            case 0: {
                onCategoryItem((LiveTvFragment) target, (CategoryModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 1: {
                onCastMovieItem((CastMoviesActivity) target, (CastMovieModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 2: {
                onCatchUpCategory((CatchUpActivity) target, (CategoryModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 3: {
                onCastItem((MovieInfoActivity) target, (CastModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 4: {
                onSettingItem((SettingsSecondaryActivity) target, (SettingItemModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 5: {
                onThemeItem((ThemePickerDialog) target, (AppInfoModel.ThemeModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            case 6: {
                onSubtitleColor((SubtitleColorDialog) target, (String) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
            default: {
                onEpisodeItem((TvSeriesPlayerFragment) target, (EpisodeModel) item, (Integer) pos, (Boolean) isClick);
                return null;
            }
        }
    }

    /**
     * On a click, a category whose name passes the adult keyword check goes through a PinDialog.
     * Its DispatchingCallback, kind 2 with this fragment and the index, takes over the selection.
     * Any other category is selected at once. A focus change only stores the index in savedIndex
     * and selects nothing.
     */
    private static void onCategoryItem(final LiveTvFragment self, CategoryModel category, Integer index, Boolean isClick) {
        if (isClick) {
            String categoryName = category.getName();
            if (app.util.AppUtils.containsAdultKeyword(categoryName)) {
                PinDialog pinDialog = new PinDialog(self.context, new DispatchingCallback(2, self, index));
                pinDialog.show();
            } else {
                self.selectCategory(index);
            }
        } else {
            self.savedIndex = index;
        }
    }

    /**
     * Runs on a click, or on any event when the device is a television, so moving focus on a TV
     * already fills the overlay. The movie is stored in castMovie first because every later line
     * reads it back from there.
     */
    private static void onCastMovieItem(final CastMoviesActivity self, CastMovieModel movie, Integer index, Boolean isClick) {
        if (isClick || app.util.AppUtils.isTelevision(self)) {
            self.castMovie = movie;

            self.overlayView.setVisibility(View.VISIBLE);
            self.nameText.setText(self.castMovie.get_Title());
            self.ratingBar.setRating(self.castMovie.getRating_5based());

            String rating = String.valueOf(self.castMovie.getRating_5based());
            self.ratingText.setText(app.util.AppUtils.formatRating(rating));

            // The release date is parsed with the full timestamp pattern and shifted by
            // serverTimeOffset milliseconds. It is then shown as a date only, with a trailing
            // space. For example, "2020-05-01 10:00:00" with an offset of 0 shows "2020-05-01 ".
            Date date = app.util.AppUtils.parseDate("yyyy-MM-dd HH:mm:ss", self.castMovie.get_Release_date());
            String formatted = app.util.AppUtils.formatDate(date.getTime() + XtreamPlayerAPP.serverTimeOffset, "yyyy-MM-dd ");
            self.dateAddedText.setText(formatted);

            self.movieImage.setAttributes(self.castMovie.getPoster_path());
            self.descriptionText.setText(self.castMovie.get_Overview());

            com.bumptech.glide.Glide.with(self).load(self.castMovie.get_Backdrop_path()).into(self.backgroundImage);

            // A relative path that is resolved against the base URL passed to getService below.
            // The movie id selects the videos resource, and the app's language code is appended as
            // the language query.
            String endpoint = "movie/" + self.castMovie.getId() +
                    "/videos?api_key=YOUR_TMDB_API_KEY&language=" + app.util.AppUtils.getLanguageCode(self);

            // The request runs asynchronously; CastMovieCallback kind 1 receives the response
            // together with this activity.
            ApiClient.getService("https://api.themoviedb.org/3/")
                    .getByUrl(endpoint)
                    .enqueue(new CastMovieCallback(self, 1));
        }
    }

    /**
     * A click opens the channel list of this category, passing its name as "title" and its id as
     * "category_id". A focus change only remembers the row in focusRow.
     */
    private static void onCatchUpCategory(final CatchUpActivity self, CategoryModel category, Integer index, Boolean isClick) {
        if (isClick) {
            Intent intent = new Intent(self, CatchUpChannelsActivity.class);
            intent.putExtra("title", category.getName());
            intent.putExtra("category_id", category.getId());
            self.startActivity(intent);
        } else {
            self.focusRow = index;
        }
    }

    /**
     * Only clicks act; the cast id is converted with String.valueOf and sent as the "cast_id"
     * extra.
     */
    private static void onCastItem(final MovieInfoActivity self, CastModel cast, Integer index, Boolean isClick) {
        if (isClick) {
            Intent intent = new Intent(self, CastMoviesActivity.class);
            intent.putExtra("cast_id", String.valueOf(cast.getId()));
            self.startActivity(intent);
        }
    }

    private static void onSettingItem(final SettingsSecondaryActivity self, SettingItemModel item, Integer position, Boolean isClick) {
        // Recorded before the click check, so both focus changes and clicks update
        // focusedPosition.
        self.focusedPosition = position;

        if (!isClick) {
            return;
        }

        // Dispatch uses the ordinal of the item's id enum, so reordering that enum's constants
        // changes which dialog each row opens. An ordinal above 17 matches no case and does
        // nothing.
        switch (item.getId().ordinal()) {
            case 0:
                new SettingsDialog(self, new IntCallback(18)).show();
                break;
            case 1:
                new LiveChannelSettingsDialog(self).show();
                break;
            case 2:
                new SettingsDialog(self, 0).show();
                break;
            case 3: {
                ListDialog listDialog = new ListDialog(self, 1);
                // Only this list dialog and the theme picker report their dismissal back to the
                // activity, through DismissCallback kinds 1 and 0.
                listDialog.setOnDismissListener(new DismissCallback(self, 1));
                listDialog.show();
                break;
            }
            case 4: {
                ThemePickerDialog themeDialog = new ThemePickerDialog(self);
                themeDialog.setOnDismissListener(new DismissCallback(self, 0));
                themeDialog.show();
                break;
            }
            case 5:
                new SubtitleSettingsDialog(self).show();
                break;
            case 6: {
                ListDialog listDialog = new ListDialog(self, 2);
                listDialog.show();
                break;
            }
            case 7: {
                ListDialog listDialog = new ListDialog(self, 0);
                listDialog.show();
                break;
            }
            case 8: {
                // Works as a toggle. If a fragment tagged "fragment_contact_us" is already
                // attached, it is removed; otherwise a new ContactUsFragment is shown under that
                // tag. Repeated clicks therefore alternate between opening and closing it.
                FragmentManager fm = self.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                Fragment contactUsDialog = fm.findFragmentByTag("fragment_contact_us");

                if (contactUsDialog != null) {
                    fragmentTransaction.remove(contactUsDialog);
                    fragmentTransaction.commit();
                } else {
                    ContactUsFragment fragment = new ContactUsFragment();
                    fragment.show(fm, "fragment_contact_us");
                }
                break;
            }
            case 9:
                new CategoryDialog(self, "live_category").show();
                break;
            case 10:
                new CategoryDialog(self, "vod_category").show();
                break;
            case 11:
                new CategoryDialog(self, "series_category").show();
                break;
            case 12: {
                String sort = app.util.AppUtils.getLiveChannelSort(self);
                // The recent dialog opens only when the query returns at least one entry; an empty
                // result shows a short toast with the activity's localized text instead. Channels
                // and movies are queried with an empty string plus their sort order, while series
                // are queried with the sort order alone.
                int count = bc.AppUtils.queryRecentChannels(self, "", sort).size();
                if (count > 0) {
                    new RecentItemsDialog(self, 0).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, self, self.words.getNo_recently_channels()).show();
                }
                break;
            }
            case 13: {
                String sort = app.util.AppUtils.getMovieSort(self);
                int count = bc.AppUtils.queryRecentMovies(self, "", sort).size();
                if (count > 0) {
                    new RecentItemsDialog(self, 1).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, self, self.words.getNo_recently_movies()).show();
                }
                break;
            }
            case 14: {
                String seriesSort = app.util.AppUtils.getSeriesSort(self);
                int count = bc.AppUtils.queryRecentSeries(self, seriesSort).size();
                if (count > 0) {
                    new RecentItemsDialog(self, 2).show();
                } else {
                    ToastFactory.create(Toast.LENGTH_SHORT, self, self.words.getNo_recently_series()).show();
                }
                break;
            }
            case 15:
                new BuiltInPlayerSettingsDialog(self).show();
                break;
            case 16:
                new SettingsDialog(self, 2).show();
                break;
            case 17: {
                ConfirmationDialog confirmationDialog = new ConfirmationDialog(self, 0);
                // The confirmation result goes to a TaggedDispatcher of kind 25, which holds both
                // this activity and the dialog.
                confirmationDialog.listener = new TaggedDispatcher(25, self, confirmationDialog);
                confirmationDialog.show();
                break;
            }
        }
    }

    /**
     * A click previews the theme without closing the picker. It stores the background URL and
     * modal colour on the dialog and repaints the modal_background view with a rounded drawable in
     * that colour.
     */
    private static void onThemeItem(final ThemePickerDialog dialog, AppInfoModel.ThemeModel themeModel, Integer index, Boolean isClick) {
        if (isClick) {
            dialog.currentBgUrl = themeModel.getUrl();
            dialog.modalColor = themeModel.getModal_color();

            ConstraintLayout modalBackground = dialog.findViewById(R.id.modal_background);
            Drawable drawable = PlayerControlCallback.roundedBackground(dialog.getContext(), dialog.modalColor);
            modalBackground.setBackground(drawable);
        }
    }

    /**
     * colorMode 0 edits the subtitle text colour and any other mode edits its background. The
     * string is saved under its preference key before Color.parseColor runs. An unparseable value
     * is therefore already stored when parseColor throws IllegalArgumentException.
     */
    private static void onSubtitleColor(final SubtitleColorDialog dialog, String colorValue, Integer index, Boolean isClick) {
        if (isClick) {
            if (dialog.colorMode == 0) {
                dialog.appPreferences.saveString("subtitle_color", colorValue);
                dialog.exampleText.setTextColor(Color.parseColor(colorValue));
            } else {
                dialog.appPreferences.saveString("subtitle_background", colorValue);

                // The background keeps the dialog's current opacity as alpha and takes only the
                // red, green and blue of the chosen colour. For example, opacity 128 with
                // "#FF0000" gives Color.argb(128, 255, 0, 0).
                int alpha = dialog.opacity;
                int parsedColor = Color.parseColor(colorValue);
                int red = Color.red(parsedColor);
                int green = Color.green(parsedColor);
                int blue = Color.blue(parsedColor);

                dialog.exampleText.setBackground(new ColorDrawable(Color.argb(alpha, red, green, blue)));
            }
        }
    }

    /**
     * On enter, the episode at index is played, the posted progress runnable is removed and the
     * tracker is stopped, all before the fragment is dismissed. On a focus change, a collapsed
     * panel is expanded and the tracker's current position is copied into lastPosition.
     */
    private static void onEpisodeItem(TvSeriesPlayerFragment self, EpisodeModel episode, Integer index, Boolean isEnter) {
        app.util.ProgressTracker tracker = self.ticker;

        if (isEnter) {
            self.mediaController.playItem(index);
            self.handler.removeCallbacks(self.progressRunnable);
            tracker.stop();
            self.dismiss();
        } else {
            if (!self.expanded) {
                self.setExpanded(Boolean.TRUE);
            }
            tracker.lastPosition = tracker.position;
        }
    }
}
