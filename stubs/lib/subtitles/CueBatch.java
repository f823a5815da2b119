// Stand-in for library code merged into the app: ExoPlayer's CueGroup; only the members the merged code uses.
package subtitles;

/**
 * The subtitle cues shown at one time.
 */
public class CueBatch {
}
