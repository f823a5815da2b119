// Stand-in for library code merged into the app: ExoPlayer's FilteringManifestParser, built there without the merged code's kind; only the members the merged code uses.
package shared;

import android.net.Uri;
import com.google.android.exoplayer2.offline.FilterableManifest;
import com.google.android.exoplayer2.upstream.ParsingLoadable;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * A parser whose result is narrowed to the stream keys.
 */
public class FilteringManifestParser<T extends FilterableManifest<T>> implements ParsingLoadable.Parser<T> {
    public final int kind;
    public final ParsingLoadable.Parser<? extends T> parser;
    public final List streamKeys;

    /**
     * kind is kept but parse never reads it; ExoPlayer's constructor takes only the parser and
     * stream keys.
     */
    public FilteringManifestParser(int kind, ParsingLoadable.Parser<? extends T> parser, List streamKeys) {
        this.kind = kind;
        this.parser = parser;
        this.streamKeys = streamKeys;
    }

    @Override
    public T parse(Uri uri, InputStream inputStream) throws IOException {
        return new com.google.android.exoplayer2.offline.FilteringManifestParser<T>(parser, streamKeys).parse(uri, inputStream);
    }
}
