package app.player.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.billing.PurchaseUpdateListener;
import app.callbacks2.TaskDispatcher;
import app.playback.AppPreferences;
import app.util.AppUtils;

import iptv.nexa.stream.R;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

/**
 * Activation screen showing trial status, MAC address, device key and a QR code for the playlist
 * URL. The three buttons share ActivationClickListener.
 */
public class ActivationFragment extends androidx.fragment.app.m_2 {
    public AppInfoModel appInfo;
    public AppPreferences appInfoProvider;
    public l1.a_2 billingClient;
    public Button exitButton;
    public TaskDispatcher dialogHost;
    public Context context;
    public e.j_2 activity;
    public Button reloadButton;
    public Button websiteButton;

    @Override
    public final void n(Bundle bundle) {
        super.n(bundle);
        J();
        this.context = this.h();
        this.activity = this.B();
        // Builds the billing client, validating context, purchase listener and pending-purchase support
        Context context = this.context;
        d7.b_2 builder = new d7.b_2(context);
        builder.a = new n6.e_2(13);
        builder.c = new PurchaseUpdateListener(this);
        // builder.a and builder.c were just given new objects, so only a null context can fail
        // this setup.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (builder.c == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        if (builder.a == null) {
            throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
        }
        if (builder.c != null) {
            n6.e_2 pendingPurchases = (n6.e_2) builder.a;
            PurchaseUpdateListener listener = (PurchaseUpdateListener) builder.c;
            // builder.a() decides between l1.l_2 and l1.a_2. Both receive the same
            // pending-purchase setting, context and PurchaseUpdateListener.
            this.billingClient = builder.a()
                    ? new l1.l_2(pendingPurchases, context, listener)
                    : new l1.a_2(pendingPurchases, context, listener);
        } else {
            n6.e_2 pendingPurchases = (n6.e_2) builder.a;
            this.billingClient = builder.a()
                    ? new l1.l_2(pendingPurchases, context)
                    : new l1.a_2(pendingPurchases, context);
        }
    }

    @Override
    public final View o(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_activation, group);

        appInfoProvider = new AppPreferences(this.h());
        WordModels words = appInfoProvider.getCurrentWords();
        // appInfo is reloaded on every view creation, and the click listeners read this field at
        // click time, so labels and actions see the same state.
        appInfo = appInfoProvider.getAppInfo();
        TextView subRemTextView = rootView.findViewById(R.id.txt_trial);
        String string = "";
        if (appInfo.getIs_trialEnded()) {
            string = words.getTrial_ended();
        } else {
            // There is no space before the number. For example, a prefix "Left: ", 7 days and the
            // word "days" give "Left: 7 days".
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
        // On a television the website button is hidden but still gets its text and listener.
        if (AppUtils.isTelevision(h()))
            websiteButton.setVisibility(View.GONE);
        this.websiteButton.setText(words.getOpen_website());
        this.websiteButton.setOnClickListener(new ActivationClickListener(this, 0));

        this.reloadButton = (Button) rootView.findViewById(R.id.btn_reload);
        // The billing label is fixed English rather than taken from WordModels.
        reloadButton.setText(appInfo.getIs_google_pay() ? "In-app purchase" : words.getReload_portal());
        reloadButton.setOnClickListener(new ActivationClickListener(this, 1));

        this.exitButton = (Button) rootView.findViewById(R.id.btn_exit);
        // The same trial flag picks the id ActivationClickListener sends, so label and action stay
        // matched.
        this.exitButton.setText(appInfo.getIs_trialEnded() ? words.getExit() : words.getContinue());
        exitButton.setOnClickListener(new ActivationClickListener(this, 2));

        TextView qrCodeText = rootView.findViewById(R.id.str_scan_qr);
        qrCodeText.setText(words.getScan_code());

        ImageView qrCodeImageView = rootView.findViewById(R.id.qr_code_imageview);
        // Any exception while building the playlist or QR URL falls back to loading only the
        // bundled playlist_code image.
        try {
            String playlistLink = AppUtils.buildPlaylistUrl(h());
            String qrCodeLink = AppUtils.buildQrCodeUrl(playlistLink);
            com.bumptech.glide.b_2.g(this)
                    .s(qrCodeLink)
                    .o(R.drawable.playlist_code)
                    .g(R.drawable.playlist_code)
                    .B(qrCodeImageView);
        } catch (Exception e) {
            com.bumptech.glide.b_2.g(this).q(R.drawable.playlist_code).B(qrCodeImageView);
        }
        return rootView;
    }

    @Override
    public final void y(View view, Bundle bundle) {
        h0.setOnKeyListener(new ActivationKeyListener());
    }
}
