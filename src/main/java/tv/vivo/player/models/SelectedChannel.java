/*
 * Mutable holder for the channel whose archive is open. The six-argument constructor fills every
 * field at once, while the no-argument one leaves all of them null for the setters that follow.
 * All values are text, including the channel number.
 */
package tv.vivo.player.models;

/**
 * The channel whose catch-up archive is open, as saved in the preferences.
 */
public class SelectedChannel {

    private String stream_id;

    private String logo;

    private String channel_name;

    /**
     * Channel number kept as text, as the constructor receives it.
     */
    private String channel_num;

    private String url;

    private String epg_channel_id;

    public SelectedChannel() {
    }

    public SelectedChannel(String stream_id, String logo, String channel_name, String channel_num, String url,
            String epg_channel_id) {
        this.stream_id = stream_id;
        this.logo = logo;
        this.channel_name = channel_name;
        this.channel_num = channel_num;
        this.url = url;
        this.epg_channel_id = epg_channel_id;
    }

    public String getStream_id() {
        return stream_id;
    }

    public String getLogo() {
        return logo;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getChannel_num() {
        return channel_num;
    }

    public void setStream_id(String stream_id) {
        this.stream_id = stream_id;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setChannel_num(String channel_num) {
        this.channel_num = channel_num;
    }
}
