// Stand-in for library code merged into the app: ExoPlayer's TrackSelectionParameters.Builder, whose
// constructor from parameters is protected there; only the members the merged code uses.
package trackselection;

import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

/**
 * Builds track selection parameters.
 */
public class TrackSelectionParametersBuilder {
    public final TrackSelectionParameters base;

    public TrackSelectionParametersBuilder(TrackSelectionParameters base) {
        this.base = base;
    }

    public TrackSelectionParametersBuilder clearOverridesOfType(int trackType) {
        return this;
    }

    public TrackSelectionParametersBuilder f(int trackType) {
        return this;
    }

    public TrackSelectionParametersBuilder d() {
        return this;
    }

    /**
     * Returns base unchanged, while ExoPlayer's build reflects changes such as cleared overrides.
     */
    public TrackSelectionParameters build() {
        return base;
    }
}
