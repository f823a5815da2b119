/*
 * Plays catch-up recordings of the saved channel, using the programme list from settings and
 * starting at the "item_pos" intent extra. playItem builds the stream URL for one programme from
 * the saved server URL, credentials and the channel's stream id, wraps it in a single MediaItem
 * and passes it to startPlayback. playNext and playPrevious move the shared position with
 * wrap-around. showControls toggles a TV or phone control fragment by tag, showController opens an
 * info dialog for the current programme, and stopPlayback dismisses any control fragments before
 * finishing.
 */
package tv.vivo.player.activities;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialogs.ChannelInfoDialog;
import app.listeners.BasePlayerActivity;
import app.player.ui.PhoneControlFragment;
import app.player.ui.TvPlayerControlFragment2;
import app.util.AppUtils;

import iptv.nexa.stream.R;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import tv.vivo.player.models.CatchUpEpg;
import tv.vivo.player.models.SelectedChannel;

public class CatchUpPlayActivity extends BasePlayerActivity {

    public SelectedChannel channel;
    public int position = 0;
    public List programs;
    public CatchUpEpg currentEpg;
    public PhoneControlFragment phoneControls;
    public TvPlayerControlFragment2 tvControls;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = settings.getSavedChannel();
        // Defaults to the first programme when the extra is absent; for a standard list, an empty
        // list or an out-of-range index makes the lookup below throw.
        position = getIntent().getIntExtra("item_pos", 0);
        programs = settings.getCatchUpModels();
        currentEpg = (CatchUpEpg) programs.get(position);
        playItem(position);
    }

    @Override
    public final void showController() {
        ChannelInfoDialog dialog = new ChannelInfoDialog(this);
        new com.google.gson.Gson();
        new SimpleDateFormat("yyyy-MM-dd");
        getSharedPreferences("PREF", MODE_PRIVATE);
        dialog.channel = channel;
        dialog.epg = currentEpg;
        dialog.setContentView(R.layout.dlg_movie_info);
        Window window = dialog.getWindow();
        // Throws immediately if the dialog has no window, before its background is changed.
        Objects.requireNonNull(window);
        // A ColorDrawable of 0 is fully transparent, so only the dialog layout itself is visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.bindViews();
        dialog.show();
    }

    @Override
    public final void showControls() {
        // Each branch toggles: an existing fragment with the tag is removed, otherwise a new one
        // is created and shown, so repeated calls alternate between showing and hiding.
        if(AppUtils.isTelevision(this)){
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("fragment_catch_up_video_player_tv_control");
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            } else {
                String channelName = channel.getChannel_name();
                TvPlayerControlFragment2 controlFragment = new TvPlayerControlFragment2();
                controlFragment.title = channelName;
                // The control fragment receives the key listener as its media controller and the
                // current player instance.
                controlFragment.mediaController = keyListener;
                controlFragment.player = player;
                this.tvControls = controlFragment;
                controlFragment.show(fragmentManager, "fragment_catch_up_video_player_tv_control");
            }
        }else{
            FragmentManager fragmentManager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag("fragment_catch_up_video_player_phone_control");
            if (fragment != null) {
                transaction.remove(fragment);
                transaction.commit();
            } else {
                String channelName = channel.getChannel_name();
                PhoneControlFragment controlFragment = new PhoneControlFragment();
                controlFragment.title = channelName;
                controlFragment.mediaController = keyListener;
                controlFragment.player = player;
                this.phoneControls = controlFragment;
                controlFragment.show(fragmentManager, "fragment_catch_up_video_player_phone_control");
            }
        }
    }

    @Override
    public final void playNext() {
        // Advances by one and wraps at the end: with 5 programmes, position 3 becomes 4 and
        // position 4 becomes 0.
        if(position < programs.size() - 1){
            position++;
        }else{
            position = 0;
        }
        playItem(position);
    }

    @Override
    public final void releasePlayer() {
        // After releasing, player and trackController are cleared, so a second call returns at the
        // null check.
        ExoPlayer player = this.player;
        if (player == null) {
            return;
        }
        player.release();
        this.player = null;
        this.trackController = null;
    }

    public final void playItem(int position){
        this.currentEpg = (CatchUpEpg) this.programs.get(position);
        // The programme computes its own playback URL from the server URL, credentials and the
        // channel's stream id.
        this.streamUrl = this.currentEpg.getUrl(settings.getServerUrl(), settings.getUsername(), settings.getPassword(), this.channel.getStream_id());
        // A fresh list each time means startPlayback always receives exactly one item.
        this.pendingTracks = new ArrayList();
        // The MIME type is inferred from the URL: a URL ending in .m3u8 yields the HLS type, while
        // a non-adaptive content type yields null, leaving the player to detect the format.
        String mimeType = Util.getAdaptiveMimeTypeForContentType(Util.inferContentType(Uri.parse(this.streamUrl)));
        Uri sourceUri = Uri.parse(this.streamUrl);
        MediaMetadata.Builder metadataBuilder = new MediaMetadata.Builder();
        metadataBuilder.setTitle("title");
        MediaMetadata mediaMetadata = metadataBuilder.build();
        pendingTracks.add(
                new MediaItem.Builder()
                        .setUri(sourceUri)
                        .setMimeType(mimeType)
                        .setMediaMetadata(mediaMetadata)
                        .build()
        );
        this.startPlayback(pendingTracks);
    }

    @Override
    public final void stopPlayback() {
        if (this.phoneControls != null) {
            this.phoneControls.dismiss();
        }
        if (this.tvControls != null) {
            this.tvControls.dismiss();
        }
        finish();
    }

    @Override
    public final void playPrevious() {
        // Steps back by one and wraps at the start: with 5 programmes, position 0 becomes 4.
        if(position > 0){
            position--;
        }else{
            position = (programs.size() - 1);
        }
        playItem(position);
    }

    @Override
    public final void onPlayerStateChanged(int state) {
        super.onPlayerStateChanged(state);
        // When playback ends the player is released after the base class handles the state change,
        // and a GL-based video surface is resumed so its rendering thread keeps running.
        if (state == Player.STATE_ENDED) {
            this.releasePlayer();
            View view = this.playerView.getVideoSurfaceView();
            if (view instanceof GLSurfaceView) {
                ((GLSurfaceView) view).onResume();
            }
        }
    }
}
