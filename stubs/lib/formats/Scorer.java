// Stand-in for library code merged into the app: ExoPlayer's MediaCodecUtil.ScoreProvider; only the members the merged code uses.
package formats;

/**
 * Scores a candidate; a higher score ranks first.
 */
public interface Scorer {
    int score(Object candidate);
}
