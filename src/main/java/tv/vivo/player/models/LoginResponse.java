/*
 * Maps the login JSON to public fields: user_info keeps its name, while server_info is renamed to
 * serverModel through SerializedName. Both nested classes hold raw values and no logic.
 */
package tv.vivo.player.models;

import com.google.gson.annotations.SerializedName;

/**
 * The panel's answer to a login (player_api.php with username and password).
 */
public class LoginResponse {

    public UserInfo user_info;

    @SerializedName("server_info")
    public ServerModel serverModel;

    /**
     * The account part, "user_info".
     */
    public static class UserInfo {

        /**
         * Account state text exactly as the panel returns it.
         */
        public String status;

        // The expiry in epoch seconds; 0 when the panel sends none
        public long exp_date;
    }

    /**
     * The server part, "server_info".
     */
    public static class ServerModel {

        // The server's clock in epoch seconds
        public long timestamp_now;

        // The server's wall-clock time, "yyyy-MM-dd HH:mm:ss"
        public String time_now;
    }
}
