// Stand-in for library code merged into the app: Firebase encoders-json's JsonValueObjectEncoderContext; only the members the merged code uses.
package jsonencoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes an object as JSON to a writer.
 */
public class JsonObjectWriter {
    public final Writer jsonWriter;

    public JsonObjectWriter(Writer writer, Object objectEncoders, Object valueEncoders, Object fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = writer;
    }

    public JsonObjectWriter encode(Object value) throws IOException {
        // Writes nothing to jsonWriter, unlike encoders-json, which writes the value.
        return this;
    }

    public void finish() throws IOException {
    }
}
