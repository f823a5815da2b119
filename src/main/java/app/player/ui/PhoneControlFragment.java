/*
 * Phone-layout player control overlay built on PlayerFragment. onCreateView inflates the layout,
 * gives the brightness bar the activity window and then calls initViews, which runs the base
 * initViews before hiding the three bars and attaching PhoneControlClickListener with codes 0 to
 * 3. onViewCreated runs the base version, animates the bars into view and sets the favorite icon
 * from isFavorite. rootView must be assigned before initViews, because this initViews reads it.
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

import iptv.nexa.stream.R;

import player.PlayerFragment;

import tv.vivo.player.components.BrightnessSeekBar;

public class PhoneControlFragment extends PlayerFragment {
    public LinearLayout topLayout;
    public LinearLayout middleLayout;
    public LinearLayout bottomLayout;
    public ImageView favoriteButton;
    /**
     * Not loaded from any channel here; it stays false unless set from outside, and the favorite
     * listener flips it on each tap.
     */
    public boolean isFavorite = false;

    @Override
    public void initViews() {
        super.initViews();

        topLayout = rootView.findViewById(R.id.top_lay);
        topLayout.setVisibility(View.GONE);

        middleLayout = rootView.findViewById(R.id.middle_actions_layout);
        middleLayout.setVisibility(View.GONE);

        bottomLayout = rootView.findViewById(R.id.bottom_lay);
        bottomLayout.setVisibility(View.GONE);

        // Codes as switched in PhoneControlClickListener: 0 closes the player, 1 dismisses on a
        // background tap, 2 toggles favorite, 3 opens search.
        rootView.findViewById(R.id.btn_close).setOnClickListener(new PhoneControlClickListener(this, 0));
        rootView.findViewById(R.id.player_background).setOnClickListener(new PhoneControlClickListener(this, 1));

        favoriteButton = rootView.findViewById(R.id.btn_favorite);
        favoriteButton.setOnClickListener(new PhoneControlClickListener(this, 2));

        rootView.findViewById(R.id.btn_search).setOnClickListener(new PhoneControlClickListener(this, 3));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_player_phone_control, container);
        BrightnessSeekBar brightnessBar = rootView.findViewById(R.id.brightnessBar);
        brightnessBar.setWindow(requireActivity().getWindow());
        // initViews reads rootView, so it can run only after the inflate above.
        initViews();
        return rootView;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The base setup runs before the bars are animated in.
        super.onViewCreated(view, savedInstanceState);
        Animation topAnim = AnimationUtils.loadAnimation(requireContext(),
                R.anim.slide_down_start);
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

        // Reflects isFavorite at view creation: ic_heart when true, ic_favorite otherwise.
        int iconRes = (isFavorite?R.drawable.ic_heart:R.drawable.ic_favorite);
        favoriteButton.setImageResource(iconRes);
    }
}
