/*
 * Base activity that applies the stored language to the resources, loads the app preferences and
 * word set, and offers helpers for theming and navigation. Subclasses call super.onCreate first so
 * that settings and words exist. They then set their layout before calling loadLogo or
 * loadBackground, because those look up views by id in it.
 */
package app.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import androidx.appcompat.app.AppCompatActivity;

import iptv.nexa.stream.R;

import java.util.Locale;

import app.dialogs.ConfirmationDialog;
import app.listeners.ExitDialogListener;
import app.playback.AppPreferences;
import app.util.AppUtils;

import tv.vivo.player.SplashActivity;
import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public abstract class ThemedBaseActivity extends AppCompatActivity {

    public AppPreferences settings;
    public WordModels words;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale is changed before any subclass inflates its layout, so text resources resolve
        // in the chosen language.
        String lang = AppUtils.getLanguageCode(this);
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        res.updateConfiguration(conf, res.getDisplayMetrics());

        settings = new AppPreferences(this);

        words = settings.getCurrentWords();
    }


    /**
     * The new-task and clear-task flags drop the whole back stack, leaving the splash screen as
     * the only activity.
     */
    public final void openSplash() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
    /**
     * Uses the server logo URL from the stored app info when one exists, else the bundled logo.
     * The bundled logo is also the placeholder and error image, and it is loaded again if the
     * request throws.
     */
    public final void loadLogo() {
        Integer logoResId = R.drawable.logo;
        Object url = null;
        AppInfoModel info = settings.getAppInfo();
        if (info != null) {
            url = info.getLogo_url();
        }

        ImageView imgLogo = (ImageView) findViewById(R.id.logo);
        try {
            Glide.with(this).load(url == null ? logoResId : url)
                    .placeholder(R.drawable.logo).error(R.drawable.logo).into(imgLogo);
        } catch (Exception ex) {
            Glide.with(this).load(logoResId).into(imgLogo);
        }
    }
    
    public final void loadBackground() {
        Integer backgroundResId = R.drawable.background;
        // An absent or empty theme URL makes Glide load the bundled background instead.
        String url = settings.prefs.getString("current_theme_bg_url", null);

        ImageView imgBG = (ImageView) findViewById(R.id.theme_background);
        // The stored modal color fills the view behind the image, and the given hex default
        // applies when the key is absent.
        imgBG.setBackgroundColor(Color.parseColor(settings.prefs.getString("current_theme_modal_color", "#033500")));
        try {
            Glide.with(this).load(AppUtils.isNullOrEmpty(url) ? backgroundResId : url)
                    .error(R.drawable.background).into(imgBG);
        } catch (Exception ex) {
            Glide.with(this).load(backgroundResId).into(imgBG);
        }
    }

    public final void showExitDialog() {
        ConfirmationDialog dlg = new ConfirmationDialog(this, 2);
        dlg.listener = new ExitDialogListener(this, dlg);
        dlg.show();
    }
    /**
     * Keeps the current activity in the back stack and turns off the enter and exit animation.
     */
    public final void openActivity(Class activityClass) {
        //Create the intent to start another activity
        Intent intent = new Intent(this, activityClass);

        startActivity(intent);  //Start the activity

        overridePendingTransition(0, 0);  //No transition animation
    }
}
