/*
 * Shows the catch-up programme guide for the channel saved in settings: a date list and a
 * programme list, each backed by an adapter that starts empty and reports clicks to
 * EpgClickListener (code 0 for dates, 1 for programmes). onCreate fills the channel header,
 * configures both grids, then enqueues an EPG request built from the saved server URL, credentials
 * and stream id, whose result goes to ContentFilter with code 1. selectedDateIndex and
 * selectedProgramIndex are only read here, by dispatchKeyEvent, to decide when D-pad up sends
 * focus to the back button.
 */
package tv.vivo.player.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import app.adapters.CastAdapter;
import app.adapters.CatchUpDateAdapter;
import app.base.ThemedBaseActivity;
import app.listeners.ContentFilter;
import listeners.EpgClickListener;
import app.util.AppUtils;

import app.network.ApiClient;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import iptv.nexa.stream.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import listeners.ChildViewHolderSelectedListener;

import tv.vivo.player.apps.LiveVerticalGridView;
import tv.vivo.player.models.SelectedChannel;

import androidx.constraintlayout.widget.ConstraintSet;

public class CatchUpEpgActivity extends ThemedBaseActivity implements View.OnClickListener{

    public SelectedChannel channel;
    public LiveVerticalGridView epgGrid, dateGrid;
    public ImageView progressBar;
    public ImageView backButton;
    public ImageView channelImage;
    public TextView channelName;
    public List epgPrograms;
    public List dates;
    public CastAdapter epgAdapter;
    public CatchUpDateAdapter dateAdapter;
    /**
     * Starting at -1 means neither index equals 0 until something sets it, so D-pad up is not
     * intercepted before a selection exists.
     */
    public int selectedDateIndex = -1;
    public int selectedProgramIndex = -1;
    public static final int DEFAULT_REQUEST = 0;
    /**
     * Abbreviated month plus day number, in the device locale.
     */
    public SimpleDateFormat dayFormat;
    /**
     * Full weekday name, in the device locale.
     */
    public SimpleDateFormat weekdayFormat;
    public ArrayList dateItems;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catch_up_programs);
        AppUtils.setFullscreen(this);
        this.dayFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
        this.weekdayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        loadBackground();
        loadLogo();
        channelImage = findViewById(R.id.channel_image);
        channelName = findViewById(R.id.channel_name);
        dateGrid = findViewById(R.id.date_list);
        epgGrid = findViewById(R.id.epg_list);
        progressBar = findViewById(R.id.progress_bar);
        // The GIF is loaded into the loading view once and hidden until the EPG request is about
        // to start.
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(progressBar);
        progressBar.setVisibility(View.GONE);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        this.channel = settings.getSavedChannel();
        // The header joins the channel number and name with a single space.
        channelName.setText(channel.getChannel_num() + " " + channel.getChannel_name());
        channelName.setSelected(true);
        // Glide shows the launcher icon while loading and if loading fails; the catch covers
        // exceptions thrown synchronously by the call itself and loads the same icon directly.
        try {
            Glide.with(this)
                    .load(channel.getLogo())
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(channelImage);
        } catch (Exception e) {
            Glide.with(this).load(
                    R.mipmap.ic_launcher
            ).into(channelImage);
        }
        ArrayList dateList = new ArrayList();

        EpgClickListener dateListener = new EpgClickListener(this, 0);
        CatchUpDateAdapter dateListAdapter = new CatchUpDateAdapter();
        dateListAdapter.selectedIndex = 0;
        dateListAdapter.items = dateList;
        dateListAdapter.listener = dateListener;
        dateAdapter = dateListAdapter;
        this.dateGrid.setAdapter(dateListAdapter);
        this.dateGrid.setLoop(false);
        this.dateGrid.setPreserveFocusAfterLayout(true);
        this.dateGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        if (!AppUtils.isTelevision(this)) {
            this.dateGrid.setLayoutManager(new GridLayoutManager(this, 1));
        }
        ArrayList programs = new ArrayList();

        EpgClickListener epgListener = new EpgClickListener(this, 1);
        CastAdapter programsAdapter = new CastAdapter(1);
        programsAdapter.items = programs;
        programsAdapter.listener = epgListener;
        new Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        // Reads the archive-icon flag from the "PREF" preferences, treating an unset value as
        // false.
        programsAdapter.showArchiveIcon = this.getSharedPreferences("PREF", MODE_PRIVATE).getBoolean("visible_archive_icon", false);
        this.epgAdapter = programsAdapter;
        epgGrid.setAdapter(epgAdapter);
        epgGrid.setLoop(false);
        epgGrid.setPreserveFocusAfterLayout(true);
        if (!AppUtils.isTelevision(this)) {
            epgGrid.setLayoutManager(new GridLayoutManager(this, 1));
            // Place the status bar guideline below the system status bar
            ConstraintLayout mainLayout = findViewById(R.id.main_lay);
            ConstraintSet constraints = new ConstraintSet();
            constraints.clone(mainLayout);
            // Looks up the platform's status-bar height dimension; when the identifier is not
            // found it resolves to 0 and the guideline stays at the top. For example, if the
            // platform reports 48 px, the guideline begins 48 px below the top edge.
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int statusBarHeight = resourceId > 0 ? this.getResources().getDimensionPixelSize(resourceId) : 0;
            constraints.getConstraint(R.id.status_bar_line).layout.guideBegin = statusBarHeight;
            // Setting guideEnd and guidePercent to -1 clears them, leaving guideBegin as the only
            // value that positions the guideline.
            constraints.getConstraint(R.id.status_bar_line).layout.guideEnd = -1;
            constraints.getConstraint(R.id.status_bar_line).layout.guidePercent = -1.0f;
            constraints.applyTo(mainLayout);
        }
        epgGrid.setOnChildViewHolderSelectedListener(new ChildViewHolderSelectedListener());
        // The loading GIF becomes visible just before the request is issued.
        progressBar.setVisibility(View.VISIBLE);
        // If building or enqueueing the request throws, the screen shows a "No EPG" toast, hides
        // the loader, uses an empty programme list and puts focus on the back button.
        try {
            ApiClient.getApiService(settings.getServerUrl())
                    .getCatchUpEpg(
                            settings.getUsername(),
                            settings.getPassword(),
                            channel.getStream_id()
                    )
                    .enqueue(new ContentFilter(this, 1));
        } catch (Exception e) {
            Toast.makeText(this, "No EPG", Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            epgPrograms = new ArrayList();
            backButton.setFocusable(true);
            backButton.requestFocus();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_UP:
                    // Because && binds tighter than ||, either case triggers: the date list
                    // focused on its first item, or the programme list focused on its first item.
                    if(this.dateGrid.hasFocus() && this.selectedDateIndex == 0 ||
                    this.epgGrid.hasFocus() && this.selectedProgramIndex == 0){
                        this.backButton.requestFocus();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
