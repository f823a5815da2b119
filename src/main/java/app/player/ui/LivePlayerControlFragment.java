/*
 * Full-screen, title-less dialog of playback controls for a live channel. onCreateView inflates
 * the layout, wires every control to a listener and hides the top, middle and bottom bars.
 * onViewCreated then animates those bars in and fills the channel line, logo, favorite icon and
 * program lines. Fields such as player, channel and epgList are read only while the views are
 * built, so they take effect only if assigned before then. A ProgressTracker runs from view
 * creation until onDestroyView.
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

import androidx.fragment.app.DialogFragment;

import app.db.DeferredTaskRunner;
import app.db.ForwardingCallback;
import com.google.android.exoplayer2.ExoPlayer;
import app.util.ProgressTracker;

import com.bumptech.glide.Glide;

import iptv.nexa.stream.R;

import java.util.List;

import tv.vivo.player.components.BrightnessSeekBar;
import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.EPGChannel;

public class LivePlayerControlFragment extends DialogFragment {
    public ForwardingCallback callbacks;
    /**
     * May be null; both reads are guarded, and it only feeds the resolution text and the play
     * button's initial state.
     */
    public ExoPlayer player;
    public View rootView;
    public ImageView favoriteButton;
    /**
     * When null, onViewCreated leaves the name and logo as laid out and isFavorite keeps whatever
     * value it already had.
     */
    public EPGChannel channel;
    public ImageView channelLogo;
    public TextView channelNameView;
    public boolean isFavorite = false;
    public LinearLayout topLayout;
    public LinearLayout middleLayout;
    public LinearLayout bottomLayout;
    public ImageView playButton;
    /**
     * Raw list that showPrograms casts element by element to CatchUpEpg; index 0 is the current
     * program and index 1 the next.
     */
    public List epgList;
    public TextView nextProgramView;
    public TextView currentProgramView;
    public TextView resolutionView;
    /**
     * Begun in onViewCreated and cancelled in onDestroyView(), so the task it runs is tied to this
     * fragment's lifetime.
     */
    public final ProgressTracker ticker = new ProgressTracker(0);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the no-title
        // full-screen style to apply.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_player_phone_control, container);
        BrightnessSeekBar brightnessBar = rootView.findViewById(R.id.brightnessBar);
        // The seek bar is handed the Window of requireActivity(), which throws when no activity is
        // attached.
        brightnessBar.setWindow(requireActivity().getWindow());
        // Each control gets a PlayerControlListener holding this fragment and its own code; the
        // eleven codes 0 to 10 are each used exactly once.
        rootView.findViewById(R.id.btn_close).setOnClickListener(new PlayerControlListener(this, 2));
        rootView.findViewById(R.id.player_background).setOnClickListener(new PlayerControlListener(this, 4));
        rootView.findViewById(R.id.btn_next).setOnClickListener(new PlayerControlListener(this, 1));
        rootView.findViewById(R.id.btn_previous).setOnClickListener(new PlayerControlListener(this, 0));
        channelLogo = rootView.findViewById(R.id.channel_logo);
        channelNameView = rootView.findViewById(R.id.channel_name);
        channelNameView.setSelected(true);
        currentProgramView = rootView.findViewById(R.id.txt_current_pro);
        currentProgramView.setSelected(true);
        nextProgramView = rootView.findViewById(R.id.txt_next_pro);
        nextProgramView.setSelected(true);
        resolutionView = rootView.findViewById(R.id.media_resolution);
        // Text is written only when a player exists and reports a nonzero width, e.g. 1920 by 1080
        // gives "1920x1080"; otherwise the view keeps its layout text.
        if (player != null && player.getVideoSize().width != 0) {
            resolutionView.setText(player.getVideoSize().width + "x" + player.getVideoSize().height);
        }
        topLayout = rootView.findViewById(R.id.top_lay);
        // All three bars start GONE so that making them VISIBLE in onViewCreated, with an
        // animation attached, is what reveals them.
        topLayout.setVisibility(View.GONE);
        middleLayout = rootView.findViewById(R.id.middle_actions_layout);
        middleLayout.setVisibility(View.GONE);
        bottomLayout = rootView.findViewById(R.id.bottom_lay);
        bottomLayout.setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_epg).setOnClickListener(new PlayerControlListener(this, 9));
        favoriteButton = rootView.findViewById(R.id.btn_favorite);
        favoriteButton.setOnClickListener(new PlayerControlListener(this, 8));
        rootView.findViewById(R.id.btn_search).setOnClickListener(new PlayerControlListener(this, 10));
        rootView.findViewById(R.id.btn_subtitle).setOnClickListener(new PlayerControlListener(this, 6));
        rootView.findViewById(R.id.btn_audio).setOnClickListener(new PlayerControlListener(this, 5));
        rootView.findViewById(R.id.btn_resolution).setOnClickListener(new PlayerControlListener(this, 7));
        playButton = rootView.findViewById(R.id.btn_play);
        playButton.setOnClickListener(new PlayerControlListener(this, 3));
        // Activated marks the not-playing state; without a player the button keeps its default
        // state.
        if (player != null) playButton.setActivated(!player.isPlaying());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Animation topAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.slide_down_start);
        // The animation is attached while the bar is still GONE and the bar is shown right after,
        // so it slides or fades in instead of appearing at once.
        topLayout.startAnimation(topAnim);
        topLayout.setVisibility(View.VISIBLE);

        Animation middleAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.fade_in_start);
        middleLayout.startAnimation(middleAnim);
        middleLayout.setVisibility(View.VISIBLE);

        Animation bottomAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.slide_up_start);
        bottomLayout.startAnimation(bottomAnim);
        bottomLayout.setVisibility(View.VISIBLE);

        if (channel!= null) {
            isFavorite = channel.is_favorite();
            // Number, a dot and two spaces, then the name: 5 and "News" give "5.  News".
            String name = channel.getNum()+".  "+channel.getName();
            channelNameView.setText(name);
            // A non-empty icon URL loads with the launcher icon as the error image; a null or
            // empty one shows the launcher icon directly.
            if (channel.getStream_icon()!=null && !channel.getStream_icon().isEmpty())
                Glide.with(this).
                        load(channel.getStream_icon()).error(R.mipmap.ic_launcher).into(channelLogo);
            else Glide.with(this).load(R.mipmap.ic_launcher).into(channelLogo);
        }
        int iconRes = (isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
        favoriteButton.setImageResource(iconRes);
        showPrograms(epgList);
        // The task code 11 is what DeferredTaskRunner dispatches on. It must stay cancelled in
        // onDestroyView().
        ticker.start(new DeferredTaskRunner(this, 11));
    }

    @Override
    public void onDestroyView() {
        // Stopped before super.onDestroyView() so no later run hits this fragment after that call.
        ticker.cancel();
        super.onDestroyView();
    }

    /**
     * Writes the first element's start info as the current program and the second's as the next. A
     * null or empty list clears both lines, while a one-element list sets only the current line
     * and leaves the next line's old text. The TextViews are used without null checks, so this may
     * run only after onCreateView.
     */
    public final void showPrograms(List programs) {
        if (programs != null && programs.size() > 0) {
            CatchUpEpg currentProgram = (CatchUpEpg) programs.get(0);
            currentProgramView.setText(currentProgram.getProgramStartInfo());

            if (programs.size() > 1) {
                CatchUpEpg nextProgram = (CatchUpEpg) programs.get(1);
                nextProgramView.setText(nextProgram.getProgramStartInfo());
            }
        } else {
            currentProgramView.setText("");
            nextProgramView.setText("");
        }
    }
}
