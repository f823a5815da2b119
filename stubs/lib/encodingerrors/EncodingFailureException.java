// Stand-in for library code merged into the app: Firebase encoders' EncodingException; only the members the merged code uses.
package encodingerrors;

/**
 * An object could not be encoded.
 */
public class EncodingFailureException extends RuntimeException {
    public EncodingFailureException(String message) {
        super(message);
    }
}
