// Stand-in for library code merged into the app: ExoPlayer's FilteringManifestParser; only the members the merged code uses.
package shared;

import java.util.List;
import parsing.LoadableParser;

/**
 * A parser whose result is narrowed to the stream keys.
 */
public class FilteringParser implements LoadableParser {
    public final int kind;
    public final LoadableParser parser;
    public final List streamKeys;

    public FilteringParser(int kind, LoadableParser parser, List streamKeys) {
        this.kind = kind;
        this.parser = parser;
        this.streamKeys = streamKeys;
    }
}
