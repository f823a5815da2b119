package tv.vivo.player;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.a_2;
import androidx.fragment.app.h0_2;
import androidx.fragment.app.p_2;
import androidx.leanback.widget.z0_2;

import app.util.AppUtils;

import app.api.ApiClient;
import app.callbacks.DispatchingCallback;
import app.callbacks2.TaskDispatcher;
import app.db.DatabaseUtils;
import app.db.DeferredTaskRunner;
import app.dialogs.ConfirmationDialog;
import app.player.ui.ActivationFragment;
import app.listeners.InfoDialogListener;
import app.network.ContextHolder;
import app.playback.AppPreferences;

import com.bumptech.glide.b_2;

import d7.d_2;

import i7.n_2;

import iptv.nexa.stream.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicMarkableReference;

import k.q0_2;
import k.s2_2;

import org.json.JSONObject;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

import w6.e_2;

import xa.f0_2;

/**
 * Splash screen
 */
public class SplashActivity extends ContextHolder {

    public static final int REQUEST_CODE = 0;

    public ConstraintLayout deviceInfoLayout;
    public ImageView logoImage, logoGifIndicator;
    public ImageView loadingIndicator;
    public TextView macAddressLabel, deviceKeyLabel, macAddressValue, deviceKeyValue;

    public AppInfoModel appInfo;

    // handles the app info received from the server
    public static void onAppInfoLoaded(SplashActivity activity) {
        // Throws when the crash reporting component is absent, so this must run only after it is
        // registered.
        d_2 crashlytics = (d_2) e_2.c().b(d_2.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        // use the mac address as the crash report user id
        String macAddress = activity.appInfo.getMacAddress();
        s2_2 userMetadata = crashlytics.a.f.d;
        String userId = i7.d_2.b(1024, macAddress);
        AtomicMarkableReference userIdReference = (AtomicMarkableReference) userMetadata.m;
        // Comparing and setting under the reference's lock keeps concurrent callers agreed on
        // whether the id changed. Follow-up work is queued only on a real change, so the same mac
        // address twice does nothing more.
        boolean changed;
        synchronized (userIdReference) {
            String currentId = (String) ((AtomicMarkableReference) userMetadata.m).getReference();
            // Null-safe equality: a null id over a null current id counts as unchanged.
            changed = !(userId == null ? currentId == null : userId.equals(currentId));
            if (changed) {
                ((AtomicMarkableReference) userMetadata.m).set(userId, true);
            }
        }
        if (changed) {
            ((z0_2) userMetadata.h).E(new n_2(userMetadata, 0));
        }

        AppPreferences settings = activity.settings;
        settings.saveString("app_info", settings.gson.f(activity.appInfo));
        activity.refreshDeviceInfo();
        long versionCode = activity.appInfo.getVersionCode();
        // "3.5.0" with its dots removed parses to 350. So is_in_review is true for a server
        // versionCode of 349 and false for 350.
        activity.settings.saveBoolean("is_in_review", versionCode < Long.parseLong("3.5.0".replaceAll("\\.", "")));

        AppInfoModel info = activity.appInfo;
        // Unpaid devices stop here and never load a playlist on this call.
        if (!info.getIsPaid()) {
            h0_2 fragmentManager = activity.i();
            if (!fragmentManager.A) {
                a_2 transaction = new a_2(fragmentManager);
                p_2 existing = fragmentManager.A("fragment_activation");
                // When a fragment tagged fragment_activation already exists, no new one is created
                // on this call.
                if (existing != null) {
                    transaction.h(existing);
                    transaction.c();
                    return;
                }
                ActivationFragment fragment = new ActivationFragment();
                fragment.listener = new DispatchingCallback(activity, 14);
                fragment.K(fragmentManager, "fragment_activation");
            }
            return;
        }
        activity.loadPlaylist(info);
    }

    public static void showInfoDialog(SplashActivity activity) {
        ConfirmationDialog dlg = new ConfirmationDialog(activity, 3);
        dlg.listener = new InfoDialogListener(activity);
        dlg.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        loadBackground();

        AppUtils.setFullscreen(this);

        logoImage = (ImageView) findViewById(R.id.logo);
        logoGifIndicator = (ImageView) findViewById(R.id.logo_gif_indicator);
        b_2.c(this).c(this).o().E(R.drawable.loading).B(logoGifIndicator);

        loadingIndicator = (ImageView) findViewById(R.id.loading_indicator);
        b_2.c(this).c(this).o().E(R.drawable.ic_loading).B(loadingIndicator);


        // TV devices show the static logo; other devices show the loading animation instead.
        boolean isTV = AppUtils.isTelevision(this);
        logoImage.setVisibility(isTV ? View.VISIBLE : View.GONE);
        logoGifIndicator.setVisibility(isTV ? View.GONE : View.VISIBLE);

        // setup the device info layout
        deviceInfoLayout = (ConstraintLayout) findViewById(R.id.device_lay_info);
        macAddressLabel = (TextView) findViewById(R.id.str_mac_address);
        deviceKeyLabel = (TextView) findViewById(R.id.str_device_key);

        // words may be null; the labels then keep their layout text.
        if (words != null) {
            macAddressLabel.setText(words.getMac_address());
            deviceKeyLabel.setText(words.getDevice_key());
        }

        macAddressValue = (TextView) findViewById(R.id.txt_mac_address);
        deviceKeyValue = (TextView) findViewById(R.id.txt_device_key);

        // Shows device info cached from an earlier run, if any, before registration answers.
        appInfo = settings.getAppInfo();
        refreshDeviceInfo();

        // Runtime permissions are requested only on API 23 to 29. In every path registerDevice
        // runs, either directly or from onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ArrayList<String> deniedPermissionNames = new ArrayList<String>();
            ArrayList<String> listPermissionsNeeded = new ArrayList<String>();

            if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, listPermissionsNeeded))
                deniedPermissionNames.add("READ / WRITE SD CARD");
            if (!isPermissionGranted(Manifest.permission.READ_PHONE_STATE, listPermissionsNeeded))
                deniedPermissionNames.add("READPHONE");
            if (!isPermissionGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS, listPermissionsNeeded))
                deniedPermissionNames.add("MODIFY_AUDIO_SETTINGS");

            if (!listPermissionsNeeded.isEmpty()) {
                q0_2.s(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]));
            } else {
              registerDevice();
            }
        } else {
            registerDevice();
        }
    }

    /**
     * Adds a permission that is not granted to listPermissionsNeeded. Returns false only when it
     * is not granted and no rationale should be shown; 0 is PERMISSION_GRANTED.
     */
    public final boolean isPermissionGranted(String permission, ArrayList<String> listPermissionsNeeded) {
        int permissionCheck = checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        if (permissionCheck != 0){
            listPermissionsNeeded.add(permission);
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Registration starts whatever the user chose; grantResults are not checked, so denials do
        // not block startup.
        registerDevice();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Back on key down opens the exit confirmation and consumes the event, so back never
        // closes the splash directly.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK:
                    showExitDialog();
                    return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    // register device to the server
    public final void registerDevice(){
        JSONObject jsonObject = new JSONObject();

        // A JSON error is swallowed, and the object is still sent with whatever fields were put
        // before it.
        try {
            jsonObject.put("device_id", com.bumptech.glide.e_2.b(AppUtils.getDeviceIdFormatted(this)));
            jsonObject.put("device_type", "Android");

            // Gives "w-tv-3.5.0" on a TV and "w-phone-3.5.0" elsewhere.
            StringBuilder clientVersion = new StringBuilder("w-");
            if (AppUtils.isTelevision(this))
                clientVersion.append("tv-");
            else
                clientVersion.append("phone-");
            clientVersion.append("3.5.0");
            jsonObject.put("version", clientVersion.toString());
        } catch (Exception e) {

        }

        String json = com.bumptech.glide.e_2.k(jsonObject);
        f0_2 body = f0_2.create(com.bumptech.glide.d_2.C("application/json"), com.bumptech.glide.e_2.o(json).toString());

        // The reply arrives asynchronously, after this method has returned.
        ApiClient.getApi("https://api.backend.example/").postDeviceInfo(body).enqueue(new InfoDialogListener(this));
    }

    /**
     * Needs the value views found in onCreate, so it must not run before them. INVISIBLE keeps the
     * layout's space reserved.
     */
    public final void refreshDeviceInfo() {
        if (appInfo != null) {
            macAddressValue.setText(appInfo.getMacAddress());
            deviceKeyValue.setText(appInfo.getDevice_key());

            deviceInfoLayout.setVisibility(View.VISIBLE);
        } else {
            deviceInfoLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void openNextScreen(boolean confirmed) {
        // Each queued task gets its own AppPreferences and a freshly fetched DatabaseUtils.realm.
        // Home opens without waiting for them.
        if (confirmed) {
            DatabaseUtils.realm = DatabaseUtils.getRealm(SplashActivity.this);
            final AppPreferences settings = new AppPreferences(SplashActivity.this);
            DatabaseUtils.realm.z(new DispatchingCallback(settings, 20));

            DatabaseUtils.realm = DatabaseUtils.getRealm(SplashActivity.this);
            final AppPreferences settings1 = new AppPreferences(SplashActivity.this);
            DatabaseUtils.realm.z(new TaskDispatcher(17, settings1, this));

            openActivity(HomeActivity.class);
        } else {
            runOnUiThread(new DeferredTaskRunner(this, 6));

            // failure: open the playlist screen
            Intent intent = new Intent(this, PlayListActivity.class);
            intent.putExtra("show_exit_dlg", true);
            startActivity(intent);
        }

    }

    public final void loadPlaylist(AppInfoModel info) {
        int selectedPlaylist = 0;
        try {
            selectedPlaylist = settings.prefs.getInt("last_playlist_position", 0);
        } catch (Exception e) {
        }
        // A stored position past the end of the list is reset to 0 and saved. For example, with 3
        // urls and position 5, the first url is used.
        if (info.getUrlList().size() - 1 < selectedPlaylist) {
            SharedPreferences.Editor editor = settings.prefs.edit();
            editor.putInt("last_playlist_position", 0);
            editor.apply();
            selectedPlaylist = 0;
        }

        String url = info.getUrlList().get(selectedPlaylist).getUrl();
        String[] splits = url.split("/");

        if ((url.contains("username=") && url.contains("password="))
                || url.contains("/playlist/")
                ||  splits.length >= 5) {

            settings.setM3u(false);
            settings = new AppPreferences(SplashActivity.this);
            try {
                URL parsedUrl = new URL(url);
                String hostUrl = parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority();
                // store the server url
                SharedPreferences.Editor editor = settings.prefs.edit();
                editor.putString("server_url", hostUrl);
                editor.apply();

                if (url.contains("username=") && url.contains("password=")) {
                    String query = Uri.parse(url).getQuery();
                    String[] parts = query.split("&");
                    for (String part : parts) {
                        // Only pairs with exactly one '=' are read, so "password=a=b" is ignored
                        // and the previous password is kept.
                        String[] param = part.split("=");
                        if (param.length == 2) {
                            String key = param[0];
                            String value = param[1];
                            if (key.equalsIgnoreCase("username")) {
                                username = value;
                            } else if (key.equalsIgnoreCase("password")) {
                                password = value;
                            } else if (key.equalsIgnoreCase("type")) {
                                // skip type
                            } else if (key.equalsIgnoreCase("output")) {
                                // skip output
                            }
                        }
                    }
                } else if (url.contains("/playlist/")) {
                    String[] parts = url.split("/playlist/");
                    String[] userPass = parts[1].split("/");
                    username = userPass[0];
                    password = userPass[1];
                } else {
                        String[] parts = url.split("/");
                        // Indexes 3 and 4 are the first two path segments after the host, as in
                        // the example above.
                        if (parts.length >= 5) {
                            username = parts[3];
                            password = parts[4];
                        }

                }


                // A reload clears the cache, records the url and load time, then logs in.
                // Otherwise the saved server time offset is restored and Home opens with the
                // cached data.
                if (AppUtils.shouldReloadPlaylist(this, url)) {
                    DatabaseUtils.clearCache(SplashActivity.this);
                    settings.setM3uUrl(url);
                    settings.saveLong(System.currentTimeMillis(), "last_loaded_time");
                    xtreamLogin(url);
                } else {
                    long offset = 0L;
                    try {
                        offset = settings.prefs.getLong("sever_time_offset", 0L);
                    } catch (Exception e) {
                    }
                    XtreamPlayerAPP.serverTimeOffset =  offset;
                    settings.setM3uUrl(url);
                    openNextScreen(true);
                }

            } catch (Exception e) {
                // Any failure while parsing, from a malformed URL to missing path parts, ends in
                // openNextScreen(false).
                e.printStackTrace();
                // login failed
                openNextScreen(false);
                return;
            }
        } else {
            // Urls matching none of the patterns are marked as M3U and sent to login.
            settings.setM3u(true);
            showLogin(url);
        }
    }
}
