/*
 * Splash screen that shows the device identifiers, registers the device with the backend and then
 * routes to activation, the playlist screen or home. onCreate builds the views and, on API 23 to
 * 29, asks for storage, phone-state and audio permissions. It then calls registerDevice either
 * directly or once the permission result arrives. The registration response goes to an
 * InfoDialogListener. onAppInfoLoaded expects appInfo to be set, saves it, updates the device
 * labels and either shows the activation dialog or loads the playlist. openNextScreen ends the
 * flow: when confirmed it runs Realm transactions and opens home, otherwise it opens the playlist
 * screen.
 */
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
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.AppUtils;

import app.network.ApiClient;
import app.network.RequestBodies;
import app.callbacks.DispatchingCallback;
import app.callbacks2.TaskDispatcher;
import app.db.DeferredTaskRunner;
import app.dialogs.ConfirmationDialog;
import app.player.ui.ActivationFragment;
import app.listeners.InfoDialogListener;
import app.network.ContextHolder;
import app.playback.AppPreferences;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import iptv.nexa.stream.R;

import java.net.URL;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import tv.vivo.player.activities.HomeActivity;
import tv.vivo.player.activities.PlayListActivity;
import tv.vivo.player.apps.XtreamPlayerAPP;
import tv.vivo.player.models.AppInfoModel;

/**
 * Splash screen
 */
public class SplashActivity extends ContextHolder {

    /**
     * Request code passed with the permission request; onRequestPermissionsResult does not check
     * it.
     */
    public static final int REQUEST_CODE = 0;

    public ConstraintLayout deviceInfoLayout;
    public ImageView logoImage, logoGifIndicator;
    public ImageView loadingIndicator;
    public TextView macAddressLabel, deviceKeyLabel, macAddressValue, deviceKeyValue;

    /**
     * Starts from the copy saved in preferences and may be null, which hides the device info
     * panel.
     */
    public AppInfoModel appInfo;

    // handles the app info received from the server
    public static void onAppInfoLoaded(SplashActivity activity) {
        // Throws when the Crashlytics component is missing from the default FirebaseApp, which
        // stops the rest of the handler.
        FirebaseCrashlytics crashlytics = FirebaseApp.getInstance().get(FirebaseCrashlytics.class);
        if (crashlytics == null) {
            throw new NullPointerException("FirebaseCrashlytics component is not present.");
        }
        // use the mac address as the crash report user id
        String macAddress = activity.appInfo.getMacAddress();
        crashlytics.setUserId(macAddress);

        AppPreferences settings = activity.settings;
        settings.saveString("app_info", settings.gson.toJson(activity.appInfo));
        activity.refreshDeviceInfo();
        long versionCode = activity.appInfo.getVersionCode();
        // "3.5.0" with dots removed parses to 350. A server version code of 349 stores
        // is_in_review as true, and 350 or higher stores false.
        activity.settings.saveBoolean("is_in_review", versionCode < Long.parseLong("3.5.0".replaceAll("\\.", "")));

        AppInfoModel info = activity.appInfo;
        // Unpaid devices get the activation dialog; paid ones go straight to loading the playlist.
        if (!info.getIsPaid()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Fragment transactions are skipped once state is saved, since committing then throws.
            // The method still returns without loading the playlist.
            if (!fragmentManager.isStateSaved()) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                Fragment existing = fragmentManager.findFragmentByTag("fragment_activation");
                // If an activation dialog is already attached it is only removed, and no new one
                // is shown in the same call.
                if (existing != null) {
                    transaction.remove(existing);
                    transaction.commit();
                    return;
                }
                ActivationFragment fragment = new ActivationFragment();
                fragment.dialogHost = new TaskDispatcher(activity, 14);
                fragment.show(fragmentManager, "fragment_activation");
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
        Glide.with(this).asGif().load(R.drawable.loading).into(logoGifIndicator);

        loadingIndicator = (ImageView) findViewById(R.id.loading_indicator);
        Glide.with(this).asGif().load(R.drawable.ic_loading).into(loadingIndicator);


        // TV devices show the static logo and hide the animated one; other devices do the reverse.
        boolean isTV = AppUtils.isTelevision(this);
        logoImage.setVisibility(isTV ? View.VISIBLE : View.GONE);
        logoGifIndicator.setVisibility(isTV ? View.GONE : View.VISIBLE);

        // setup the device info layout
        deviceInfoLayout = (ConstraintLayout) findViewById(R.id.device_lay_info);
        macAddressLabel = (TextView) findViewById(R.id.str_mac_address);
        deviceKeyLabel = (TextView) findViewById(R.id.str_device_key);

        // words comes from preferences in the base onCreate and may be null, in which case the
        // labels keep their layout text.
        if (words != null) {
            macAddressLabel.setText(words.getMac_address());
            deviceKeyLabel.setText(words.getDevice_key());
        }

        macAddressValue = (TextView) findViewById(R.id.txt_mac_address);
        deviceKeyValue = (TextView) findViewById(R.id.txt_device_key);

        // The saved app info fills the identifiers at once; refreshDeviceInfo must run after both
        // value views are found.
        appInfo = settings.getAppInfo();
        refreshDeviceInfo();

        // Runtime permissions are requested only on API 23 through 29; on other levels
        // registration starts at once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            ArrayList<String> deniedPermissionNames = new ArrayList<String>();
            ArrayList<String> listPermissionsNeeded = new ArrayList<String>();

            // Each missing permission joins the request list. deniedPermissionNames gets a label
            // only when isPermissionGranted returns false.
            if (!isPermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, listPermissionsNeeded))
                deniedPermissionNames.add("READ / WRITE SD CARD");
            if (!isPermissionGranted(Manifest.permission.READ_PHONE_STATE, listPermissionsNeeded))
                deniedPermissionNames.add("READPHONE");
            if (!isPermissionGranted(Manifest.permission.MODIFY_AUDIO_SETTINGS, listPermissionsNeeded))
                deniedPermissionNames.add("MODIFY_AUDIO_SETTINGS");

            // When anything is missing, registration waits for onRequestPermissionsResult instead
            // of running here.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE);
            } else {
              registerDevice();
            }
        } else {
            registerDevice();
        }
    }

    /**
     * Returns false only when the permission is not granted and no rationale should be shown. A
     * missing permission is always added to the list, even when true is returned. A
     * checkPermission result of 0 means granted.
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
        // Registration runs whatever the user chose, so denied permissions do not halt the splash
        // flow.
        registerDevice();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Back is consumed to show the exit dialog; every other event gets
        // the default handling.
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
        // Builds the registration payload; for example, on a TV the version field becomes
        // w-tv-3.5.0, and on a phone w-phone-3.5.0.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("device_id", RequestBodies.deviceId(AppUtils.getDeviceIdFormatted(this)));
            jsonObject.put("device_type", "Android");

            StringBuilder clientVersion = new StringBuilder("w-");
            if (AppUtils.isTelevision(this))
                clientVersion.append("tv-");
            else
                clientVersion.append("phone-");
            clientVersion.append("3.5.0");
            jsonObject.put("version", clientVersion.toString());
        } catch (Exception e) {

        }

        // The JSON is turned into text, wrapped by RequestBodies and sent as application/json. The
        // call runs asynchronously and InfoDialogListener receives the result.
        String json = RequestBodies.text(jsonObject);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), RequestBodies.body(json).toString());

        ApiClient.getApi("https://api.backend.example/").postDeviceInfo(body).enqueue(new InfoDialogListener(this));
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout while no info is known.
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
        // Before each Realm transaction the shared realm reference is fetched again and fresh
        // preferences are built. Both transactions finish in order before home opens.
        if (confirmed) {
            bc.AppUtils.realm = bc.AppUtils.getRealm(SplashActivity.this);
            final AppPreferences settings = new AppPreferences(SplashActivity.this);
            bc.AppUtils.realm.executeTransaction(new TaskDispatcher(settings, 20));

            bc.AppUtils.realm = bc.AppUtils.getRealm(SplashActivity.this);
            final AppPreferences preferences = new AppPreferences(SplashActivity.this);
            bc.AppUtils.realm.executeTransaction(new DispatchingCallback(17, preferences, this));

            openActivity(HomeActivity.class);
        } else {
            // The deferred task is posted to the UI thread, then the playlist screen opens with
            // show_exit_dlg set to true.
            runOnUiThread(new DeferredTaskRunner(this, 6));

            // failure: open the playlist screen
            Intent intent = new Intent(this, PlayListActivity.class);
            intent.putExtra("show_exit_dlg", true);
            startActivity(intent);
        }

    }
}
