/*
 * Shows the contact dialog for WhatsApp, Viber, Telegram and email. For each one it displays a QR
 * code of the contact link, the contact id and a button that opens the link. Links and ids come
 * from the AppInfoModel loaded from AppPreferences in onCreateView. getContactLink maps a button
 * id to the matching link for both the QR images and the clicks. The fragment itself listens to
 * the close button and the contact buttons, so onClick tells them apart by view id.
 */
package app.player.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.playback.AppPreferences;
import app.util.AppUtils;

import iptv.nexa.stream.R;

import tv.vivo.player.models.AppInfoModel;
import tv.vivo.player.models.WordModels;

public class ContactUsFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {

    public AppPreferences settings;
    /**
     * Loaded in onCreateView. getContactLink reads it, so that method must not run before the view
     * is built.
     */
    public AppInfoModel appInfo;
    public AppCompatButton telegramButton;
    public AppCompatButton viberButton;
    public AppCompatButton emailButton;
    public AppCompatButton whatsappButton;
    public WordModels words;
    public ImageView whatsappQr;
    public ImageView telegramQr;
    public ImageView emailQr;
    public ImageView viberQr;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_contactus, container);
        this.settings = new AppPreferences(requireContext());
        words = settings.getCurrentWords();
        appInfo = settings.getAppInfo();

        ImageView closeButton = rootView.findViewById(R.id.btn_close);
        closeButton.setOnClickListener(this);

        // Each QR block follows the same pattern. Glide shows the service's bundled icon while
        // loading or on failure, and the catch falls back to that icon if getting the link or
        // building the QR URL throws.
        ImageView qrImageview = rootView.findViewById(R.id.qr_code_whatsapp);
        whatsappQr = qrImageview;
        try {
            String whatsappLink = getContactLink(R.id.btn_whatsapp);
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.buildQrCodeUrl(whatsappLink))
                    .placeholder(R.drawable.whatsapp)
                    .error(R.drawable.whatsapp)
                    .into(qrImageview);
        } catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.whatsapp).into(qrImageview);
        }

        qrImageview = rootView.findViewById(R.id.qr_code_viber);
        viberQr = qrImageview;
        try {
            String viberLink = getContactLink(R.id.btn_viber);
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.buildQrCodeUrl(viberLink))
                    .placeholder(R.drawable.viber)
                    .error(R.drawable.viber)
                    .into(qrImageview);
        } catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.viber).into(qrImageview);
        }

        qrImageview = rootView.findViewById(R.id.qr_code_telegram);
        telegramQr = qrImageview;
        try {
            String telegramLink = getContactLink(R.id.btn_telegram);
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.buildQrCodeUrl(telegramLink))
                    .placeholder(R.drawable.telelgram)
                    .error(R.drawable.telelgram)
                    .into(qrImageview);
        } catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.telelgram).into(qrImageview);
        }

        qrImageview = rootView.findViewById(R.id.qr_code_email);
        emailQr = qrImageview;
        try {
            String emailLink = getContactLink(R.id.btn_email);
            com.bumptech.glide.Glide.with(this)
                    .load(AppUtils.buildQrCodeUrl(emailLink))
                    .placeholder(R.drawable.email)
                    .error(R.drawable.email)
                    .into(qrImageview);
        } catch (Exception e) {
            com.bumptech.glide.Glide.with(this).load(R.drawable.email).into(qrImageview);
        }

        // These lines have no try/catch, so an exception from the contact info getters propagates
        // out of onCreateView.
        TextView idTextView = rootView.findViewById(R.id.str_whatsapp);
        idTextView.setText(appInfo.getWhatsappInfo().getContact_id());

        idTextView = rootView.findViewById(R.id.str_viber);
        idTextView.setText(appInfo.getViberInfo().getContact_id());

        idTextView = rootView.findViewById(R.id.str_telegram);
        idTextView.setText(appInfo.getTelegramInfo().getContact_id());

        idTextView = rootView.findViewById(R.id.str_email);
        idTextView.setText(appInfo.getEmailInfo().getContact_id());

        TextView titleTextView = rootView.findViewById(R.id.txt_title);
        titleTextView.setText(words.getContact_us());

        TextView macAddressTextView = rootView.findViewById(R.id.str_mac_address);
        macAddressTextView.setText(words.getMac_address());

        TextView macTextView = rootView.findViewById(R.id.txt_mac_address);
        macTextView.setText(appInfo.getMacAddress());

        whatsappButton = rootView.findViewById(R.id.btn_whatsapp);
        whatsappButton.setOnClickListener(this);

        telegramButton = rootView.findViewById(R.id.btn_telegram);
        telegramButton.setOnClickListener(this);

        viberButton = rootView.findViewById(R.id.btn_viber);
        viberButton.setOnClickListener(this);

        emailButton = rootView.findViewById(R.id.btn_email);
        emailButton.setOnClickListener(this);
        // On television devices all four buttons are hidden, and the QR codes remain on screen for
        // reaching each contact.
        if (AppUtils.isTelevision(requireContext())) {
            whatsappButton.setVisibility(View.GONE);
            viberButton.setVisibility(View.GONE);
            telegramButton.setVisibility(View.GONE);
            emailButton.setVisibility(View.GONE);
        }

        return rootView;
    }

    /**
     * Any id other than the email, Telegram or Viber button falls back to the WhatsApp link, so
     * the WhatsApp button needs no case of its own. Example: R.id.btn_viber fails the first two
     * checks and returns the Viber link.
     */
    public final String getContactLink(int id) {
        if (id != R.id.btn_email) {
            if (id != R.id.btn_telegram) {
                if (id != R.id.btn_viber) {
                    return appInfo.getWhatsappInfo().getContact_link();
                } else {
                    return appInfo.getViberInfo().getContact_link();
                }
            } else {
                return appInfo.getTelegramInfo().getContact_link();
            }
        } else {
            return appInfo.getEmailInfo().getContact_link();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.btn_close) {
            dismiss();
        } else {
            // Every click that is not the close button is treated as a contact button. An
            // unrelated id would open the WhatsApp link through the fallback in getContactLink.
            int contactType = view.getId();
            try {
                String contactLink = getContactLink(contactType);
                // Exceptions are caught and ignored, for example when no installed app handles the
                // VIEW intent, so such a click does nothing.
                requireContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(contactLink)));
            } catch (Exception e) {
            }
        }
    }
}
