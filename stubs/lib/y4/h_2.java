// Stand-in for library code merged into the app: ExoPlayer's TrackSelectionParameters.Builder; only the members the merged code uses.
package y4;

/**
 * Builds track selection parameters.
 */
public class h_2 {
    public final i_2 base;

    public h_2(i_2 base) {
        this.base = base;
    }

    public h_2 b(int trackType) {
        return this;
    }

    public h_2 f(int trackType) {
        return this;
    }

    public h_2 d() {
        return this;
    }

    public i_2 a() {
        return base;
    }
}
