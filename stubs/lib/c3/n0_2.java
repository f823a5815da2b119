// Stand-in for library code merged into the app: ExoPlayer's ExoPlayerImplInternal; only the members the merged code uses.
package c3;

/**
 * The player's internal playback thread.
 */
public class n0_2 {
}
