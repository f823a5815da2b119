// Stand-in for library code merged into the app: ExoPlayer's Tracks; only the members the merged code uses.
package tracks;

/**
 * The tracks of the current media.
 */
public class TrackInfo {
}
