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

import iptv.nexa.stream.R;

import java.util.List;

import app.adapters.ColorPickerFocusListener;
import app.adapters.PickerAdapter;
import app.db.ActionDispatcher;
import player.KeyHandler;
import player.PlayerFragment;

import tv.vivo.player.apps.HorizontalGridView;

/**
 * Series playback screen: standard player controls plus a horizontal episode picker that can grow
 * taller through setExpanded.
 */
public class TvSeriesPlayerFragment extends PlayerFragment {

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
        keyView.setOnKeyListener(new KeyHandler(this, 2));
    }

    /**
     * The guideline offset and the arrow rotation both follow expand: size_150 and 180 degrees
     * when expanded, size_80 and 0 degrees when not.
     */
    public final void setExpanded(Boolean expand) {
        expanded = expand;
        w.m_2 constraintSet = new w.m_2();
        constraintSet.c(mainLayout);
        // This runs before the new constraints are applied so ChangeBounds can animate the size
        // change instead of letting it jump.
        TransitionManager.beginDelayedTransition(mainLayout, new ChangeBounds());
        int bottomDimension = C().getResources().getDimensionPixelSize(expanded ? iptv.nexa.stream.R.dimen.size_150 : iptv.nexa.stream.R.dimen.size_80);
        // Pin the bottom guideline to a fixed offset from the start
        constraintSet.f(iptv.nexa.stream.R.id.guide_line_bottom).d.e = bottomDimension;
        constraintSet.f(iptv.nexa.stream.R.id.guide_line_bottom).d.d = -1;
        constraintSet.f(iptv.nexa.stream.R.id.guide_line_bottom).d.f = -1;
        constraintSet.a(mainLayout);

        if(expanded){
            dropDownIcon.setRotation(180f);
        }
        else { dropDownIcon.setRotation(0f); }
    }

    @Override
    public final void n(Bundle savedInstanceState) {
        super.n(savedInstanceState);
        J();
    }

    @Override
    public final View o(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_series_player_tv_control, container);
        initViews();

        mainLayout = rootView.findViewById(R.id.main_lay);
        dropDownIcon = rootView.findViewById(R.id.image_drop_down);

        TextView season = rootView.findViewById(R.id.txt_season);
        season.setText(seasonName);

        controlLayout = rootView.findViewById(R.id.control_lay);
        episodeList = rootView.findViewById(R.id.episode_list);
        episodeList.setOnFocusChangeListener( new ColorPickerFocusListener(this,6));

        episodeList.setLoop(false);

        e.j_2 activity = f();
        // episodePosition, episodes and seasonName are read while the view is built, so they must
        // be set before the view is created.
        int selectedPosition = episodePosition;
        List itemList = episodes;
        ActionDispatcher listener = new ActionDispatcher(this,7);

        // PickerAdapter's field names do not match what they receive: array holds the activity and
        // context holds the action dispatcher.
        PickerAdapter adapter = new PickerAdapter();
        adapter.array = activity;
        adapter.selectedIndex = selectedPosition;
        adapter.context = listener;
        adapter.list = itemList;

        episodeList.setAdapter(adapter);
        episodeList.b0(episodePosition);

        return rootView;

    }

    @Override
    public final void y(View view, Bundle savedInstanceState) {
        super.y(view, savedInstanceState);

        Animation animUp = AnimationUtils.loadAnimation(h(), R.anim.slide_up_start);
        controlLayout.startAnimation(animUp);
        controlLayout.setVisibility(View.VISIBLE);


    }



}
