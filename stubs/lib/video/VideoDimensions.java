// Stand-in for library code merged into the app: ExoPlayer's VideoSize; only the members the merged code uses.
package video;

/**
 * The size of the video.
 */
public class VideoDimensions {
}
