// Stand-in for ExoPlayer's VideoFrameReleaseHelper (exoplayer-core 2.19.1), whose vsync fields are
// private there.
package video;

/**
 * The display's vsync duration and the offset at which frames are released, in nanoseconds.
 */
public class VideoFrameReleaseHelper {
    public long vsyncDurationNs;
    public long vsyncOffsetNs;
}
