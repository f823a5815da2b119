/*
 * Shows the full-screen activation dialog with the device identity, the remaining trial time, a QR
 * code and three action buttons. onCreate builds a Play Billing client whose purchase updates go
 * to PurchaseUpdateListener. onCreateView then loads localized words and app info from
 * AppPreferences, fills the texts and wires each button to an ActivationClickListener with its
 * action number. Those listeners and PremiumCheckCallback later read the billingClient, appInfo,
 * activity and dialogHost fields, so onCreate and onCreateView must have run before any click
 * arrives.
 */
package app.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.billing.PurchaseUpdateListener;
import app.callbacks2.TaskDispatcher;
import app.playback.AppPreferences;
import app.util.AppUtils;

import com.android.billingclient.api.BillingClient;

import iptv.nexa.stream.R;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class ActivationFragment extends androidx.fragment.app.DialogFragment {
    /**
     * Loaded in onCreateView. Its trial and billing flags set both the labels here and the
     * branches taken in ActivationClickListener.
     */
    public AppInfoModel appInfo;
    public AppPreferences appInfoProvider;
    public BillingClient billingClient;
    public Button exitButton;
    /**
     * Set by the caller before showing and may stay null, in which case clicks only dismiss the
     * dialog.
     */
    public TaskDispatcher dialogHost;
    public Context context;
    /**
     * Kept so that PremiumCheckCallback can post its UI work with runOnUiThread.
     */
    public FragmentActivity activity;
    public Button reloadButton;
    public Button websiteButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
        this.context = this.getContext();
        this.activity = this.requireActivity();
        // Builds the billing client, validating context, purchase listener and pending-purchase support
        Context context = this.context;
        BillingClient.Builder builder = BillingClient.newBuilder(context);
        builder.enablePendingPurchases();
        builder.setListener(new PurchaseUpdateListener(this));
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.billingClient = builder.build();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_activation, group);

        appInfoProvider = new AppPreferences(this.requireContext());
        WordModels words = appInfoProvider.getCurrentWords();
        appInfo = appInfoProvider.getAppInfo();
        TextView subRemTextView = rootView.findViewById(R.id.txt_trial);
        String string = "";
        // Example: if the trial has not ended and there are 5 trial days, the text is
        // getSub_remaining() followed by 5, a space and getDays().
        if (appInfo.getIs_trialEnded()) {
            string = words.getTrial_ended();
        } else {
            string = words.getSub_remaining() + appInfo.getTrialDays() + " " + words.getDays();
        }
        subRemTextView.setText(string);

        TextView subDescTextView = rootView.findViewById(R.id.str_description);
        subDescTextView.setText(words.getTo_add_manage());

        TextView macAddressTextView = rootView.findViewById(R.id.str_mac);
        macAddressTextView.setText(words.getMac_address());
        TextView macTextView = rootView.findViewById(R.id.txt_mac);
        macTextView.setText(appInfo.getMacAddress());

        TextView DeviceKeyTextView = rootView.findViewById(R.id.str_device);
        DeviceKeyTextView.setText(words.getDevice_key());
        TextView deviceKeyText = rootView.findViewById(R.id.txt_device);
        deviceKeyText.setText(appInfo.getDevice_key());

        this.websiteButton = (Button) rootView.findViewById(R.id.btn_open_website);
        // On television devices the website button is hidden, but it is still labelled and wired
        // to its listener.
        if (AppUtils.isTelevision(requireContext()))
            websiteButton.setVisibility(View.GONE);
        this.websiteButton.setText(words.getOpen_website());
        this.websiteButton.setOnClickListener(new ActivationClickListener(this, 0));

        this.reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
        // The label becomes a fixed, untranslated "In-app purchase" when store billing is on, and
        // action 1 branches on the same flag.
        reloadButton.setText(appInfo.getIs_google_pay() ? "In-app purchase" : words.getReload_portal());
        reloadButton.setOnClickListener(new ActivationClickListener(this, 1));

        this.exitButton = (Button) rootView.findViewById(R.id.btn_exit);
        // The label is Exit once the trial is over and Continue otherwise, and action 2 reports
        // the matching choice to the host.
        this.exitButton.setText(appInfo.getIs_trialEnded() ? words.getExit() : words.getContinue());
        exitButton.setOnClickListener(new ActivationClickListener(this, 2));

        TextView qrCodeText = rootView.findViewById(R.id.str_scan_qr);
        qrCodeText.setText(words.getScan_code());

        ImageView qrCodeImageView = rootView.findViewById(R.id.qr_code_imageview);
        // Glide shows the bundled playlist_code image while the QR image loads or if loading
        // fails. The catch covers exceptions thrown while building either URL and falls back to
        // the same image.
        try {
            String playlistLink = AppUtils.buildPlaylistUrl(requireContext());
            String qrCodeLink = AppUtils.buildQrCodeUrl(playlistLink);
            com.bumptech.glide.Glide.with(this)
                    .load(qrCodeLink)
                    .placeholder(R.drawable.playlist_code)
                    .error(R.drawable.playlist_code)
                    .into(qrCodeImageView);
        } catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.playlist_code).into(qrCodeImageView);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // requireDialog throws if the fragment is not shown as a dialog. When it is, the
        // DialogFragment has already created its dialog by onViewCreated. ActivationKeyListener
        // then receives key events for the whole dialog.
        requireDialog().setOnKeyListener(new ActivationKeyListener());
    }
}
