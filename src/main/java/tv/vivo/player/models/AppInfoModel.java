/*
 * Account and app configuration read from a JSON response, with each field bound to its JSON key
 * through Gson's SerializedName. Nested types carry playlist entries with their credentials,
 * notifications, themes and contacts. Getters fill gaps: missing playlists, themes and
 * notifications come back as empty lists, contact lookups fall back to built-in defaults, and the
 * PIN falls back to a constant. The trial checks read the expiry date string in yyyy-MM-dd form.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

import app.util.AppUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppInfoModel implements Serializable {

    @SerializedName("expire_date")
    private String expiredDate;

    @SerializedName("update_description")
    private String update_description;

    @SerializedName("playlists")
    private List<UrlModel> playlists;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("mac_address")
    private String mac_address;

    /**
     * This field is boxed, so it stays null when the key is absent, unlike is_paid, which defaults
     * to false.
     */
    @SerializedName("is_google_pay")
    private Boolean is_google_pay;
    @SerializedName("is_paid")
    private boolean is_paid;

    @SerializedName("contacts")
    private List<ContactModel> contacts;

    @SerializedName("android_version")
    private String android_version;

    @SerializedName("user_agent")
    private String user_agent;

    @SerializedName("themes")
    private List<ThemeModel> themes;

    @SerializedName("notifications")
    private List<NotificationModel> notifications;

    @SerializedName("logo_url")
    private String logo_url;

    @SerializedName("pin")
    private String pin;
    @SerializedName("version")
    private String version;
    @SerializedName("device_key")
    private String device_key;

    /**
     * One playlist source with its login and protection settings. The name, url and id setters let
     * code change an entry after parsing.
     */
    public static class UrlModel implements Serializable {

        @SerializedName("_id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("url")
        private String url;

        @SerializedName("username")
        private String username;

        /**
         * Bound to the JSON key password.
         */
        @SerializedName("password")
        private String secret;

        @SerializedName("pin")
        private String pin;

        @SerializedName("is_protect")
        private boolean is_protect;

        @SerializedName("is_demo")
        private boolean is_demo;

        @SerializedName("type")
        private String type;


        public boolean getIsProtect() {
            return is_protect;
        }


        public String getListId() {
            return id;
        }

        public String getName() {
            return name;
        }


        public String getPin() {
            return pin;
        }

        public String getSecret() {
            return secret;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getUsername() {
            return username;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        /**
         * Returns the id it was given, so callers can assign it and use it in one expression.
         */
        public String setListId(String id) {
            this.id = id;
            return id;
        }
    }

    /**
     * created_at is kept as a string; getLastNotificationCreatedTime parses it as a number.
     */
    public static class NotificationModel implements Serializable {
        @SerializedName("_id")
        private String id;

        @SerializedName("title")
        private String title;

        @SerializedName("message")
        private String message;

        @SerializedName("created_at")
        private String created_at;

        @SerializedName("type")
        private String type;

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }


    /**
     * Theme entry; its modal color is reordered when read.
     */
    public static class ThemeModel implements Serializable {
        @SerializedName("theme_id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("modal_color")
        private String modal_color;

        @SerializedName("url")
        private String url;

        public String getId() {
            return id;
        }

        /**
         * For example, #11223344 becomes #44112233. Values of any other length come back
         * unchanged, and a null color yields a constant default.
         */
        public String getModal_color() {
            if (modal_color != null) {
                String colorString = modal_color;
                try {
                    // Moves the trailing alpha pair to the front: #RRGGBBAA -> #AARRGGBB
                    if (colorString.length() == 9) {
                        String alpha = colorString.substring(7, 9);
                        String rgb = colorString.substring(1, 7);
                        colorString = "#" + alpha + rgb;
                    }
                } catch (Exception ignored) {

                }
                return colorString;
            }
            return "#033500";
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * One contact channel; its setters let the fallback getters below build default entries.
     */
    public static class ContactModel implements Serializable {
        @SerializedName("contact_id")
        private String contact_id;

        @SerializedName("contact_link")
        private String contact_link;

        @SerializedName("type")
        private String type;

        public String getContact_id() {
            return contact_id;
        }

        public String getContact_link() {
            return contact_link;
        }

        public String getType() {
            return type;
        }

        public void setContact_id(String contact_id) {
            this.contact_id = contact_id;
        }

        public void setContact_link(String contact_link) {
            this.contact_link = contact_link;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * Returns the stored list itself when present, so adding to it changes this model. When absent
     * it returns a new empty list each call, and changes to that list are not kept.
     */
    public List<UrlModel> getUrlList() {
        return playlists == null ? new ArrayList<>() : playlists;
    }

    public String getExpiredDate() {
        return expiredDate;
    }


    public String getUpdate_description() {
        return update_description;
    }

    public List<ContactModel> getContacts() {
        return contacts;
    }

    public String getMacAddress() {
        return mac_address;
    }

    public boolean getIsPaid() {
        return is_paid;
    }

    /**
     * Uses the first contact whose type is Email, ignoring case; otherwise it builds a built-in
     * support contact.
     */
    public ContactModel getEmailInfo() {
        ContactModel data = getContactModel("Email");
        if (data == null) {
            data = new ContactModel();
            data.setContact_id("support@app.example");
            data.setContact_link("mailto:support@app.example");
        }
        return data;
    }

    public void setUrlList(List<UrlModel> urlList) {
        this.playlists = urlList;
    }

    /**
     * Linear scan that returns the first contact whose type matches, ignoring case. It returns
     * null when contacts is absent or nothing matches. type must not be null because the
     * comparison is called on it, while a contact with a null type simply doesn't match.
     */
    public ContactModel getContactModel(String type) {
        if (contacts == null) return null;
        for (int i = 0; i < contacts.size(); i++) {
            ContactModel data = contacts.get(i);
            if (type.equalsIgnoreCase(data.getType())) return data;
        }
        return null;
    }

    /**
     * Same fallback pattern as getEmailInfo, for this method's own contact type.
     */
    public ContactModel getTelegramInfo() {
        ContactModel data = getContactModel("Telegram");
        if (data == null) {
            data = new ContactModel();
            data.setContact_id("@examplechannel");
            data.setContact_link("https://t.me/examplesupport");
        }
        return data;
    }

    public ContactModel getWhatsappInfo() {
        ContactModel data = getContactModel("Whatsapp");
        if (data == null) {
            data = new ContactModel();
            data.setContact_id("+15555550100");
            data.setContact_link("https://api.whatsapp.com/send/?phone=15555550100");
        }
        return data;
    }

    public String getUser_agent() {
        return user_agent;
    }

    /**
     * Returns android_version, the same string that getVersionCode parses.
     */
    public String getVersion() {
        return android_version;
    }

    public String getDeviceId() {
        return device_id;
    }

    /**
     * Drops every dot and parses the rest, so 1.2.10 becomes 1210. A missing version throws
     * NullPointerException and non-digits throw NumberFormatException; neither is caught here.
     */
    public long getVersionCode() {
        return Long.parseLong(android_version.replaceAll("\\.", ""));
    }

    /**
     * Builds the default link from the default id, so the two always agree.
     */
    public ContactModel getViberInfo() {
        ContactModel data = getContactModel("Viber");
        if (data == null) {
            data = new ContactModel();
            data.setContact_id("+15555550100");
            data.setContact_link("viber://contact?number=" + data.getContact_id());
        }
        return data;
    }


    public List<ThemeModel> getThemes() {
        return themes == null ? new ArrayList<>() : themes;
    }

    public List<NotificationModel> getNotifications() {
        return notifications != null ? notifications : new ArrayList<>();
    }

    /**
     * Reads only the first notification's created_at, as a number. A missing list, an empty list
     * or a non-numeric value all give -1.
     */
    public long getLastNotificationCreatedTime() {
        long lastCreated = -1;
        try {
            if (notifications != null) {
                lastCreated = Long.parseLong(notifications.get(0).getCreated_at());
            }
        } catch (Exception ignored) {

        }
        return lastCreated;
    }

    /**
     * True once the expiry date parsed by AppUtils.parseDate lies before the current time.
     */
    public boolean getIs_trialEnded() {
        Date expireDate = AppUtils.parseDate("yyyy-MM-dd", getExpiredDate());
        return expireDate.getTime() < System.currentTimeMillis();
    }

    /**
     * Whole days from now until expiry, truncated toward zero by integer division: 36 hours ahead
     * gives 1, 10 hours gives 0, and past dates give negative counts. The pattern uses the default
     * time zone, so the date means local midnight. A string that fails to parse gives -1.
     */
    public long getTrialDays() {
        String expiredDate = getExpiredDate();
        String dateFormatStr = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatStr);
        try {
            Date date1 = sdf.parse(expiredDate);
            Date date2 = new Date();
            long days = (date1.getTime() - date2.getTime()) / (24 * 60 * 60 * 1000);
            return days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public Boolean getIs_google_pay() {
        return is_google_pay;
    }

    /**
     * A missing PIN falls back to a constant instead of null.
     */
    public String getPin() {
        return pin == null ? "0000" : pin;
    }

    public String getDevice_key() {
        return device_key;
    }
}
