// Stand-in for library code merged into the app: ExoPlayer UI's StyledPlayerControlView.SettingsAdapter; only the members the merged code uses.
package app.player.ui2;

/**
 * The settings list of the control view: its sub texts.
 */
public class x_2 {
    public final String[] e = new String[2];
}
