// Stand-in for library code merged into the app: Play Billing's datatransport Transformer for its log events; only the members the merged code uses.
package transformers;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.internal.play_billing.BillingLogEvent;

/**
 * Turns a log event into its bytes.
 */
public class ProtoTransformer implements Transformer<BillingLogEvent, byte[]> {
    public final int kind;

    public ProtoTransformer(int kind) {
        this.kind = kind;
    }

    @Override
    public byte[] apply(BillingLogEvent event) {
        // Always empty here, not the event's encoded bytes.
        return new byte[0];
    }
}
