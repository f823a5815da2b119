// Stand-in for library code merged into the app: ExoPlayer HLS's HlsMultivariantPlaylist; only the members the merged code uses.
package hls;

/**
 * A multivariant playlist.
 */
public class MultivariantPlaylist {
}
