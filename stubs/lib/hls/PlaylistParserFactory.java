// Stand-in for library code merged into the app: ExoPlayer HLS's HlsPlaylistParserFactory; only the members the merged code uses.
package hls;

import parsing.LoadableParser;

/**
 * Makes playlist parsers.
 */
public interface PlaylistParserFactory {
    LoadableParser createSource();

    LoadableParser createSourceFor(MultivariantPlaylist multivariant, MediaPlaylist previous);
}
