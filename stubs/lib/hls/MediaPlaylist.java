// Stand-in for library code merged into the app: ExoPlayer HLS's HlsMediaPlaylist; only the members the merged code uses.
package hls;

/**
 * A media playlist.
 */
public class MediaPlaylist {
}
