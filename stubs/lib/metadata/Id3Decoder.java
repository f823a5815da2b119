// Stand-in for library code merged into the app: ExoPlayer's Id3Decoder, as it decodes to the Metadata stand-in; only the members the merged code uses.
package metadata;

import com.google.android.exoplayer2.metadata.id3.Id3Decoder.FramePredicate;

/**
 * Decodes ID3 tags.
 */
public class Id3Decoder {
    public static final FramePredicate NO_FRAMES_PREDICATE =
            com.google.android.exoplayer2.metadata.id3.Id3Decoder.NO_FRAMES_PREDICATE;

    public final FramePredicate framePredicate;

    public Id3Decoder(FramePredicate framePredicate) {
        this.framePredicate = framePredicate;
    }

    public Metadata decode(byte[] data, int size) {
        // Always null, unlike ExoPlayer's Id3Decoder, which decodes the tag's frames.
        return null;
    }
}
