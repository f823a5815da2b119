// Stand-in for library code merged into the app: ExoPlayer's MediaCodecUtil.ScoreProvider, a package-private interface there; only the members the merged code uses.
package formats;

/**
 * Scores a candidate; a higher score ranks first.
 */
public interface ScoreProvider {
    int getScore(Object candidate);
}
