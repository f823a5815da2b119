// Stand-in for ExoPlayer's VideoFrameReleaseHelper (exoplayer-core 2.19.1), whose vsync fields are
// private there.
package video;

/**
 * The display's vsync period and the offset at which frames are released, in nanoseconds.
 */
public class FrameReleaseTimer {
    public long refreshPeriodNs;
    public long releaseOffsetNs;
}
