// Stand-in for library code merged into the app: Google datatransport's LogResponse; only the members the merged code uses.
package uploadmodel;

import java.io.IOException;
import java.io.Reader;

/**
 * The server's answer to an upload.
 */
public class UploadResponse {
    public long nextRequestDelayMs;

    public static UploadResponse parse(Reader reader) throws IOException {
        return new UploadResponse();
    }
}
