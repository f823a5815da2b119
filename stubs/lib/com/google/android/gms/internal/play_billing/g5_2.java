// Stand-in for library code merged into the app: Play Billing's internal log event (play_billing protos); only the members the merged code uses.
package com.google.android.gms.internal.play_billing;

/**
 * A billing log event; t() starts one, and e/d/b build it with g as the event under construction.
 */
public class g5_2 {
    public Object g = this;

    public static g5_2 t() {
        return new g5_2();
    }

    public g5_2 e(z4_2 config) {
        return this;
    }

    public void d() {
    }

    public Object b() {
        return this;
    }

    public static void n(g5_2 event, q4_2 purchase) {
    }

    public static void o(g5_2 event, s4_2 result) {
    }

    public static void p(g5_2 event, v4_2 connection) {
    }

    public static void r(g5_2 event, j5_2 request) {
    }

    public static void s(g5_2 event, k5_2 sku) {
    }
}
