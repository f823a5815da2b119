/*
 * TV-layout control dialog for live playback. onCreateView labels each ControlButton from the
 * current WordModels and wires buttons to PlayerControlClickListener with codes 0 to 7.
 * onViewCreated installs a KeyHandler on the dialog, slides the bottom bar in with the middle
 * actions shown and the bottom action row hidden, focuses the drop-down icon, fills channel and
 * program info, and starts the ProgressTracker, which onDestroyView cancels. player, channel and
 * epgList are read from public fields, and updateChannelInfo or showPrograms can be called again
 * to refresh the text.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.db.DeferredTaskRunner;
import app.db.ForwardingCallback;
import com.google.android.exoplayer2.ExoPlayer;
import app.playback.AppPreferences;
import app.util.ProgressTracker;

import com.bumptech.glide.Glide;

import iptv.nexa.stream.R;

import java.util.List;

import player.KeyHandler;

import tv.vivo.player.components.ControlButton;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.EPGChannel;
import tv.vivo.player.models.WordModels;

public class TvPlayerControlFragment extends DialogFragment {
    /**
     * Read by PlayerControlClickListener on every click without a null check, so it must be set
     * before any button is pressed.
     */
    public ForwardingCallback callbacks;
    public ExoPlayer player;
    public EPGChannel channel;
    public View rootView;
    public ImageView channelLogo;
    public TextView channelNameView;
    /**
     * Loaded from channel in updateChannelInfo and flipped by the favorite button's listener.
     */
    public boolean isFavorite = false;
    public ConstraintLayout bottomLayout;
    public List epgList;
    public TextView nextProgramView;
    public TextView currentProgramView;
    public TextView resolutionView;
    public ControlButton epgButton;
    public ControlButton favoriteButton;
    public ControlButton moviesButton;
    public ControlButton seriesButton;
    public ControlButton searchButton;
    public ControlButton subtitleButton;
    public ControlButton audioButton;
    public ControlButton resolutionButton;
    public ImageView dropDownIcon;
    public ConstraintLayout middleActionsLayout;
    public LinearLayout bottomActionsLayout;
    /**
     * Created in onCreateView from the current context and used there to fetch the label words.
     */
    public AppPreferences preferences;
    public final ProgressTracker ticker = new ProgressTracker(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        preferences = new AppPreferences(requireContext());
        WordModels words = preferences.getCurrentWords();

        rootView = inflater.inflate(R.layout.fragment_live_player_tv_control, container);
        channelLogo = rootView.findViewById(R.id.channel_logo);
        channelNameView = rootView.findViewById(R.id.channel_name);
        channelNameView.setSelected(true);
        currentProgramView = rootView.findViewById(R.id.txt_current_pro);
        currentProgramView.setSelected(true);
        nextProgramView = rootView.findViewById(R.id.txt_next_pro);
        nextProgramView.setSelected(true);
        bottomLayout = rootView.findViewById(R.id.bottom_lay);
        resolutionView = rootView.findViewById(R.id.media_resolution);
        // Text such as "1280x720" appears only when a player exists and reports a nonzero width.
        if (player != null && player.getVideoSize().width != 0) {
            resolutionView.setText(player.getVideoSize().width + "x" + player.getVideoSize().height);
        }
        bottomActionsLayout = rootView.findViewById(R.id.bottom_actions_layout);
        middleActionsLayout = rootView.findViewById(R.id.middle_actions_layout);
        dropDownIcon = rootView.findViewById(R.id.image_drop_down);

        epgButton = rootView.findViewById(R.id.btn_epg);
        epgButton.setName(words.getEpg());
        // Codes as switched in PlayerControlClickListener: 0 EPG, 1 movies, 2 series, 3 favorite,
        // 4 search, 5 subtitles, 6 audio tracks, 7 resolutions.
        epgButton.setOnClickListener(new PlayerControlClickListener(this, 0));

        moviesButton = rootView.findViewById(R.id.btn_movies);
        moviesButton.setName(words.getMovies());
        moviesButton.setOnClickListener(new PlayerControlClickListener(this, 1));

        seriesButton = rootView.findViewById(R.id.btn_series);
        seriesButton.setName(words.getSeries());
        seriesButton.setOnClickListener(new PlayerControlClickListener(this, 2));

        favoriteButton = rootView.findViewById(R.id.btn_favorite);
        favoriteButton.setName(words.getFavorite());
        favoriteButton.setOnClickListener(new PlayerControlClickListener(this, 3));

        searchButton = rootView.findViewById(R.id.btn_search);
        searchButton.setName(words.getSearch());
        searchButton.setOnClickListener(new PlayerControlClickListener(this, 4));

        subtitleButton = rootView.findViewById(R.id.btn_subtitle);
        subtitleButton.setName(words.getSubtitle());
        subtitleButton.setOnClickListener(new PlayerControlClickListener(this, 5));

        audioButton = rootView.findViewById(R.id.btn_audio);
        audioButton.setName(words.getAudio_track());
        audioButton.setOnClickListener(new PlayerControlClickListener(this, 6));

        resolutionButton = rootView.findViewById(R.id.btn_resolution);
        // Unlike the other seven buttons, this one gets no label from WordModels.
        resolutionButton.setOnClickListener(new PlayerControlClickListener(this, 7));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // requireDialog() throws if no dialog exists; the KeyHandler gets this fragment and code
        // 1.
        requireDialog().setOnKeyListener(new KeyHandler(this, 1));
        Animation bottomAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.slide_up_start);
        bottomLayout.startAnimation(bottomAnim);
        // Only the middle action row starts visible; the bottom action row stays GONE, and the
        // whole bottom bar is shown once its animation is attached.
        middleActionsLayout.setVisibility(View.VISIBLE);
        bottomActionsLayout.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        // Initial focus goes to the drop-down icon, not to a button.
        dropDownIcon.requestFocus();

        updateChannelInfo();

        // Code 12 selects this overlay's deferred task. It is cancelled in onDestroyView() before
        // super.onDestroyView().
        ticker.start(new DeferredTaskRunner(this, 12));
    }

    @Override
    public void onDestroyView() {
        ticker.cancel();
        super.onDestroyView();
    }

    /**
     * Does nothing when channel is null, leaving name, logo, icon and program lines as they were.
     * Otherwise it reloads isFavorite, writes the "num.  name" line (7 and "Sport" give "7.
     * Sport"), loads the logo with the launcher icon as fallback or error image, sets the favorite
     * icon and refreshes the program lines from epgList.
     */
    public final void updateChannelInfo(){
        if (channel!= null) {
            isFavorite = channel.is_favorite();
            String name = channel.getNum()+".  "+channel.getName();
            channelNameView.setText(name);
            if (channel.getStream_icon()!=null && !channel.getStream_icon().isEmpty())
                Glide.with(this).
                        load(channel.getStream_icon()).error(R.mipmap.ic_launcher).into(channelLogo);
            else Glide.with(this).load(R.mipmap.ic_launcher).into(channelLogo);
            int iconRes = (isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
            favoriteButton.setImage(iconRes);
            showPrograms(epgList);
        }
    }

    /**
     * Each TextView is null-checked, so a call before the views are bound skips the writes;
     * elements must still be CatchUpEpg. A one-element list sets the current line and leaves the
     * next line unchanged.
     */
    public final void showPrograms(List programs) {
        if (programs != null && !programs.isEmpty()) {
            CatchUpEpg currentProgram = (CatchUpEpg) programs.get(0);
            if (currentProgramView != null) {
                currentProgramView.setText(currentProgram.getProgramStartInfo());
            }
            if (programs.size() > 1) {
                CatchUpEpg nextProgram = (CatchUpEpg) programs.get(1);
                if (nextProgramView != null) {
                    nextProgramView.setText(nextProgram.getProgramStartInfo());
                }
            }
        } else {
            if (currentProgramView != null) {
                currentProgramView.setText("");
            }
            if (nextProgramView != null) {
                nextProgramView.setText("");
            }
        }
    }
}
