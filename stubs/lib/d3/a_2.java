// Stand-in for library code merged into the app: ExoPlayer's AnalyticsListener.EventTime; only the members the merged code uses.
package d3;

/**
 * When and where in the media an event happened.
 */
public class a_2 {
}
