// Stand-in for library code merged into the app: Play Billing's datatransport Transformer for its log events; only the members the merged code uses.
package transformers;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.g5_2;

/**
 * Turns a log event into its bytes.
 */
public class ProtoTransformer implements Transformer<g5_2, byte[]> {
    public final int kind;

    public ProtoTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public byte[] apply(g5_2 event) {
        return new byte[0];
    }
}
