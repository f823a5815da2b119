// Stand-in for library code merged into the app: the DataEncoder that Firebase encoders-json's JsonDataEncoderBuilder builds, which holds that builder; only the members the merged code uses.
package encoders;

/**
 * An encoder with its configuration.
 */
public class DataEncoder {
    public Object config;
}
