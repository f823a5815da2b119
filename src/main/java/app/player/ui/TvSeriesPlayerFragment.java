/*
 * Shows series playback controls in a full-screen, title-less dialog: a season label, a horizontal
 * episode picker and a control row. Callers must set episodes, episodePosition and seasonName
 * before the view is created, because onCreateView copies them into the views and the picker
 * adapter. onViewCreated slides the control row up. setExpanded later moves the bottom guideline
 * between two heights with a bounds transition and turns the drop-down arrow to match.
 */
package app.player.ui;

import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentActivity;

import iptv.nexa.stream.R;

import java.util.List;

import app.adapters.ColorPickerFocusListener;
import app.adapters.PickerAdapter;
import app.db.ActionDispatcher;
import player.KeyHandler;
import player.PlayerFragment;

import tv.vivo.player.apps.HorizontalGridView;

public class TvSeriesPlayerFragment extends PlayerFragment {

    /**
     * The index into episodes of the current episode; it is both the adapter's highlighted index
     * and the grid's selected position.
     */
    public int episodePosition;
    public List episodes;
    public HorizontalGridView episodeList;
    public ConstraintLayout controlLayout;
    public String seasonName = "";
    public ImageView dropDownIcon;
    public ConstraintLayout mainLayout;
    public boolean expanded = false;
    @Override
    public final void setKeyListener() {
        requireDialog().setOnKeyListener(new KeyHandler(this, 2));
    }

    /**
     * Clones the current constraints, edits only the bottom guideline and applies them inside a
     * ChangeBounds transition, so views constrained to the guideline animate to the new place.
     * Expanded uses size_150 and collapsed uses size_80.
     */
    public final void setExpanded(Boolean expand) {
        expanded = expand;
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(mainLayout);
        TransitionManager.beginDelayedTransition(mainLayout, new ChangeBounds());
        int bottomDimension = requireContext().getResources().getDimensionPixelSize(expanded ? iptv.nexa.stream.R.dimen.size_150 : iptv.nexa.stream.R.dimen.size_80);
        // Pin the bottom guideline to a fixed offset from the start
        constraintSet.getConstraint(iptv.nexa.stream.R.id.guide_line_bottom).layout.guideEnd = bottomDimension;
        // guideEnd measures from the bottom edge. Setting guideBegin and guidePercent to -1 clears
        // them, so guideEnd is the only position the guideline uses.
        constraintSet.getConstraint(iptv.nexa.stream.R.id.guide_line_bottom).layout.guideBegin = -1;
        constraintSet.getConstraint(iptv.nexa.stream.R.id.guide_line_bottom).layout.guidePercent = -1;
        constraintSet.applyTo(mainLayout);

        if(expanded){
            // A 180-degree rotation flips the arrow while expanded; 0 restores it.
            dropDownIcon.setRotation(180f);
        }
        else { dropDownIcon.setRotation(0f); }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds its dialog, so it must be set here in
        // onCreate.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the inherited rootView before initViews and the lookups below use it.
        rootView = inflater.inflate(R.layout.fragment_series_player_tv_control, container);
        initViews();

        mainLayout = rootView.findViewById(R.id.main_lay);
        dropDownIcon = rootView.findViewById(R.id.image_drop_down);

        TextView seasonView = rootView.findViewById(R.id.txt_season);
        seasonView.setText(seasonName);

        controlLayout = rootView.findViewById(R.id.control_lay);
        episodeList = rootView.findViewById(R.id.episode_list);
        episodeList.setOnFocusChangeListener( new ColorPickerFocusListener(this,6));

        episodeList.setLoop(false);

        FragmentActivity activity = requireActivity();
        ActionDispatcher listener = new ActionDispatcher(this,7);

        // PickerAdapter's source holds the activity and host the action dispatcher.
        PickerAdapter adapter = new PickerAdapter();
        adapter.source = activity;
        // The adapter gets the same index as the grid's selected position below, so the highlight
        // and the selection start on the same episode.
        adapter.selectedIndex = episodePosition;
        adapter.host = listener;
        adapter.items = episodes;

        episodeList.setAdapter(adapter);
        episodeList.setSelectedPosition(episodePosition);

        return rootView;

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Animation animUp = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_start);
        // The control row slides in with slide_up_start each time the view is created.
        controlLayout.startAnimation(animUp);
        controlLayout.setVisibility(View.VISIBLE);


    }



}
