// Stand-in for library code merged into the app: ExoPlayer's TrackSelectionParameters; only the members the merged code uses.
package y4;

/**
 * The player's track selection parameters.
 */
public class i_2 {
}
