// Stand-in for library code merged into the app: Firebase encoders' DataEncoder; only the members the merged code uses.
package encoders;

/**
 * An encoder with its configuration.
 */
public class DataEncoder {
    public Object config;
}
