// Stand-in for library code merged into the app: a Runnable class R8 merged under this name (AndroidX core's CallbackWithHandler failure post); only the members the merged code uses.
package androidx.leanback.widget;

/**
 * Tells a font callback that a font request failed with the given code.
 */
public class c0 implements Runnable {
    public final int reason;
    public final int kind;
    public final Object callback;

    public c0(int reason, int kind, Object callback) {
        this.reason = reason;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
    }
}
