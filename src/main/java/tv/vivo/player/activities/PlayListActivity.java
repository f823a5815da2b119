/*
 * Lists the device's playlists from the stored app info in a grid and preselects the last chosen
 * one. It also shows the device's MAC address, device key, expiry and a QR image built from the
 * playlist URL. Tapping a playlist opens an action fragment with a PlaylistActionListener bound to
 * that position and entry; the add button opens an AddPlaylistFragment. The static helpers take
 * the activity: selectPlaylist stores the position and reloads through loadPlaylist, while
 * reloadPlaylist first posts the device info to the backend and passes the answer and position to
 * PlaylistReloadListener. openNextScreen receives the load result, hides the progress overlay and
 * reports success or asks the user to check the URL.
 */
package tv.vivo.player.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.adapters.PlaylistAdapter;
import app.callbacks2.TaskDispatcher;
import app.db.PlayerClickHandler;
import app.listeners.PlaylistActionListener;
import app.listeners.PlaylistReloadListener;
import app.network.ApiClient;
import app.network.RequestBodies;
import app.network.ContextHolder;
import app.player.ui.AddPlaylistFragment;
import app.player.ui.PlaylistActionFragment;
import app.playback.AppPreferences;
import app.util.AppUtils;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import androidx.appcompat.content.res.AppCompatResources;

import app.toast.ToastFactory;

import iptv.nexa.stream.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import tv.vivo.player.models.AppInfoModel;

public class PlayListActivity extends ContextHolder implements AdapterView.OnItemClickListener, View.OnClickListener
{

    /**
     * Overlay that openNextScreen hides on both success and failure.
     */
    public RelativeLayout progressBar;
    public GridView playListGrid;
    /**
     * Taken once from appInfo in onCreate and given to the adapter; onItemClick reads appInfo's
     * list again rather than this field.
     */
    public List urlList;
    public AppCompatButton openWebsiteButton;
    public AppInfoModel appInfo;
    public PlaylistAdapter playlistAdapter;
    public AppPreferences playlistManager;
    public ImageView backButton;
    public ImageView addPlaylistButton;
    public static final int DEFAULT_INDEX = 0;

    /**
     * Pattern used to parse the expiry string in onCreate.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * STORES THE SELECTED PLAYLIST POSITION AND RELOADS IT
     */
    public static void selectPlaylist(PlayListActivity activity, int position)
    {
        // The position goes under last_playlist_position, the key onCreate reads to preselect the
        // grid. It and the zeroed last_loaded_time are stored before loadPlaylist runs.
        SharedPreferences.Editor editor = activity.playlistManager.prefs.edit();
        editor.putInt("last_playlist_position", position);
        editor.apply();
        activity.playlistManager.saveLong(0L, "last_loaded_time");
        activity.loadPlaylist(activity.appInfo);
    }

    /**
     * READS THE DEVICE'S PLAYLISTS AGAIN FROM THE BACKEND, THEN SELECTS AND RELOADS THE ONE AT
     * POSITION (PlaylistReloadListener)
     */
    public static void reloadPlaylist(PlayListActivity activity, int position)
    {
        // The same request as the splash's registration, whose answer holds the playlists.
        JSONObject json = new JSONObject();
        // Errors while building the JSON are swallowed, so the request still goes out with
        // whatever fields were added; the version prefix differs between TV and phone.
        try
        {
            json.put("device_id", RequestBodies.deviceId(AppUtils.getDeviceIdFormatted(activity)));
            json.put("device_type", "Android");
            json.put("version", (AppUtils.isTelevision(activity) ? "w-tv-" : "w-phone-") + "3.5.0");
        }
        catch (Exception ignored)
        {
        }
        // The JSON text passes through RequestBodies.text and body and is sent as
        // application/json; the answer and the position go to PlaylistReloadListener.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"),
                RequestBodies.body(RequestBodies.text(json)).toString());
        ApiClient.getApi("https://api.backend.example/").postDeviceInfo(body)
                .enqueue(new PlaylistReloadListener(activity, position));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        AppUtils.setFullscreen(this);

        // appInfo is read once here; the grid, labels and expiry all come from this snapshot.
        playlistManager = new AppPreferences(this);
        appInfo = playlistManager.getAppInfo();

        loadBackground();

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        // Back and add start unfocusable, so D-pad focus lands in the grid; dispatchKeyEvent makes
        // them focusable once a key is pressed there.
        backButton.setFocusable(false);

        // Loading View
        final ImageView imgLoading = findViewById(R.id.ic_loading);
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(imgLoading);

        // PLAYLIST GRID
        playListGrid = findViewById(R.id.play_list);
        this.urlList = appInfo.getUrlList();

        playlistAdapter = new PlaylistAdapter();
        playlistAdapter.inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        playlistAdapter.playlists = urlList;
        playlistAdapter.expiryHelper = new AppPreferences(this);
        playListGrid.setAdapter(playlistAdapter);
        playListGrid.setOnItemClickListener(this);

        // A failed read leaves index 0; the same index drives the highlight, the selection and the
        // scroll.
        int lastPosition = 0;
        try
        {
            lastPosition = playlistManager.prefs.getInt("last_playlist_position", 0);
        }
        catch (Exception ignored)
        {
        }
        playlistAdapter.selectedIndex = lastPosition;
        playlistAdapter.notifyDataSetChanged();
        playListGrid.setSelection(lastPosition);
        playListGrid.smoothScrollToPosition(lastPosition);

        ((TextView) findViewById(R.id.txt_title)).setText(words.getPlaylists());
        ((TextView) findViewById(R.id.str_scan_qr)).setText(words.getScan_code());
        ((TextView) findViewById(R.id.txt_qr_description)).setText(words.getTo_add_manage());

        ((TextView) findViewById(R.id.str_mac_address)).setText(words.getMac_address());
        ((TextView) findViewById(R.id.str_device_key)).setText(words.getDevice_key());

        ((TextView) findViewById(R.id.str_notification_title)).setText(words.getNotification_title());
        ((TextView) findViewById(R.id.str_notification_body)).setText(words.getNotification_body());

        ((TextView) findViewById(R.id.txt_mac_address)).setText(playlistManager.getAppInfo().getMacAddress());
        ((TextView) findViewById(R.id.txt_device_key)).setText(appInfo.getDevice_key());

        openWebsiteButton = findViewById(R.id.btn_open_website);
        // The website button goes to PlayerClickHandler with code 2 and is hidden on TV.
        openWebsiteButton.setOnClickListener(new PlayerClickHandler(this, 2));

        if (AppUtils.isTelevision(this))
        {
            openWebsiteButton.setVisibility(View.GONE);
        }

        try
        {
            // The expiry label is set only when the date parses and Date.getYear is below 540; a
            // parse failure leaves the label as the layout has it.
            Date expDate = dateFormat.parse(appInfo.getExpiredDate());
            int year = expDate.getYear();
            if (year < 540)
            {
                ((TextView) findViewById(R.id.txt_expire)).setText(appInfo.getExpiredDate());
            }
        }
        catch (Exception ignored)
        {
        }

        addPlaylistButton = findViewById(R.id.add_playlist);
        addPlaylistButton.setOnClickListener(this);
        addPlaylistButton.setFocusable(false);

        progressBar = findViewById(R.id.progress_bar);

        ImageView qrImageView = findViewById(R.id.qr_code_imageview);
        try
        {
            // Placeholder and error both use the bundled image, and an exception while building
            // the URL falls back to the same image.
            Glide.with(this).load(AppUtils.buildQrCodeUrl(AppUtils.buildPlaylistUrl(this)))
                    .placeholder(R.drawable.playlist_code).error(R.drawable.playlist_code).into(qrImageView);
        }
        catch (Exception e)
        {
            Glide.with(this).load(R.drawable.playlist_code).into(qrImageView);
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event)
    {
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            int keyCode = event.getKeyCode();
            // Back either opens the exit dialog, when the show_exit_dlg extra is set, or finishes;
            // either way the event is consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
                final Intent intent = this.getIntent();
                if (intent.getBooleanExtra("show_exit_dlg", false))
                {
                    showExitDialog();
                    return true;
                }
                finish();
                return true;
            }
            else if (playListGrid.hasFocus())
            {
                backButton.setFocusable(true);
                addPlaylistButton.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A position past the end resets to 0: with 3 entries (last index 2), position 3 becomes
        // 0.
        if (appInfo.getUrlList().size() - 1 < position)
            position = 0;

        AppInfoModel.UrlModel urlModel = appInfo.getUrlList().get(position);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("fragment_action_playlist");

        // Toggles: an open action fragment is removed and no new one is shown on this click.
        if (fragment != null)
        {
            ft.remove(fragment);
            ft.commit();
            return;
        }

        PlaylistActionListener listener = new PlaylistActionListener(this, position, urlModel);

        PlaylistActionFragment playlistActionFragment = new PlaylistActionFragment();
        playlistActionFragment.playlist = urlModel;
        playlistActionFragment.actionListener = listener;
        playlistActionFragment.show(fm, "fragment_action_playlist");
    }

    /**
     * SHOWS THE ADD PLAYLIST DIALOG
     */
    public final void showAddPlaylistDialog(AppInfoModel.UrlModel item)
    {
        // The add button passes null; a non-null entry goes to the fragment as editingUrl. An open
        // fragment under the same tag is removed instead.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag("fragment_add_playlist");

        if (fragment != null)
        {
            ft.remove(fragment);
            ft.commit();
            return;
        }

        // The fragment's host is a TaskDispatcher with code 17 bound to this activity.
        TaskDispatcher dialogHost = new TaskDispatcher(this, 17);

        AddPlaylistFragment addPlaylistFragment = new AddPlaylistFragment();
        addPlaylistFragment.editingUrl = item;
        addPlaylistFragment.dialogHost = dialogHost;
        addPlaylistFragment.show(fm, "fragment_add_playlist");
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                final Intent intent = this.getIntent();
                // Same choice as the back key: exit dialog when the intent asks for it, otherwise
                // finish.
                if (intent.getBooleanExtra("show_exit_dlg", false))
                {
                    showExitDialog();
                }
                else
                {
                    finish();
                }
                break;
            case R.id.add_playlist:
                showAddPlaylistDialog(null);
                break;
        }
    }

    @Override
    public final void openNextScreen(boolean result)
    {
        // The overlay is hidden for both outcomes; success restores the store state and shows a
        // check-mark toast, and failure shows a short toast asking the user to check the URL.
        progressBar.setVisibility(View.GONE);

        if (result)
        {
            progressBar.setVisibility(View.GONE);
            restoreStoreState();
            ToastFactory.create(this, this.getString(R.string.reloaded), AppCompatResources.getDrawable(this, R.drawable.ic_check_white_24dp),
                    ContextCompat.getColor(this, R.color.successColor), ContextCompat.getColor(this, R.color.defaultTextColor), 0).show();
        }
        else
        {
            ToastFactory.create(Toast.LENGTH_SHORT, this, this.getString(R.string.pls_check_your_url)).show();
        }
    }


}
