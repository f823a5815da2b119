// Stand-in for library code merged into the app: Google datatransport's Transformer as Play Billing builds it; only the members the merged code uses.
package transformers;

/**
 * Turns a log event into its bytes.
 */
public class ProtoTransformer {
    public final int kind;

    public ProtoTransformer(int kind) {
        this.kind = kind;
    }
}
