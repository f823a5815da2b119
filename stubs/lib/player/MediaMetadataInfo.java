// Stand-in for library code merged into the app: ExoPlayer's MediaMetadata; only the members the merged code uses.
package player;

/**
 * The metadata of the current media.
 */
public class MediaMetadataInfo {
}
