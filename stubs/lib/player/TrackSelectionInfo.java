// Stand-in for library code merged into the app: ExoPlayer's Tracks; only the members the merged code uses.
package player;

/**
 * The tracks of the current media.
 */
public class TrackSelectionInfo {
}
