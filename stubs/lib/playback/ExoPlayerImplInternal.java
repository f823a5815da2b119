// Stand-in for library code merged into the app: ExoPlayer's ExoPlayerImplInternal, a package-private class there; only the members the merged code uses.
package playback;

/**
 * The player's internal playback thread.
 */
public class ExoPlayerImplInternal {
}
