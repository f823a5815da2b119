// Stand-in for library code merged into the app: Google datatransport's Encoding; only the members the merged code uses.
package encodings;

/**
 * The name of a payload encoding.
 */
public final class PayloadEncoding {
    public final String name;

    public PayloadEncoding(String name) {
        this.name = name;
    }
}
