// Stand-in for library code merged into the app: ExoPlayer's Metadata, whose entries field is private there; only the members the merged code uses.
package metadata;

/**
 * Decoded metadata entries.
 */
public class Metadata {
    public final Object[] entries;

    public Metadata(Object[] entries) {
        this.entries = entries;
    }
}
