// Stand-in for library code merged into the app: Firebase encoders-json's JsonDataEncoderBuilder; only the members the merged code uses.
package jsonencoding;

/**
 * The encoders a JSON writer uses.
 */
public class JsonEncoderConfig {
    public Object objectEncoders;
    public Object valueEncoders;
    public Object fallbackEncoder;
    public boolean ignoreNullValues;
}
