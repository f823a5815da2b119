/*
 * TV-layout player control built on PlayerFragment: onCreateView inflates the layout, runs the
 * base initViews and looks up the control bar, and onViewCreated, after the base version, slides
 * that bar up into view.
 */
package app.player.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.widget.ConstraintLayout;

import iptv.nexa.stream.R;

import player.PlayerFragment;

public class TvPlayerControlFragment2 extends PlayerFragment {
    public ConstraintLayout controlLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_tv_control, container);
        initViews();
        // Looked up before onViewCreated animates it; if the layout lacks this id, the
        // startAnimation call there throws.
        controlLayout = rootView.findViewById(R.id.control_lay);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Animation bottomAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.slide_up_start);
        controlLayout.startAnimation(bottomAnim);
        controlLayout.setVisibility(View.VISIBLE);
    }
}
