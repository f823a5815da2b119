// Stand-in for library code merged into the app: ExoPlayer's FlagSet; only the members the merged code uses.
package playerutil;

/**
 * The set of events raised in one iteration.
 */
public class EventFlags {
}
