// Stand-in for library code merged into the app: Play Billing's internal log event (play_billing protos); only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A billing log event. newBuilder() starts one; the builder's instance is the event under
 * construction, and the static setters put one log entry into it.
 */
public class BillingLogEvent {
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each setter ignores both arguments, so a built event carries no entry or client info.
     */
    public static void setPurchase(BillingLogEvent event, PurchaseLogEntry purchase) {
    }

    public static void setPurchaseResult(BillingLogEvent event, PurchaseResultLogEntry result) {
    }

    public static void setConnection(BillingLogEvent event, ConnectionLogEntry connection) {
    }

    public static void setRequest(BillingLogEvent event, RequestLogEntry request) {
    }

    public static void setSku(BillingLogEvent event, SkuLogEntry sku) {
    }

    /**
     * Builds a BillingLogEvent.
     */
    public static class Builder {
        public Object instance = new BillingLogEvent();

        public Builder setClientInfo(BillingClientInfo clientInfo) {
            return this;
        }

        public void copyOnWrite() {
        }

        public Object build() {
            return instance;
        }
    }
}
