// Stand-in for library code merged into the app: a Runnable class R8 merged under another name (AndroidX core's CallbackWithHandler failure post); only the members the merged code uses.
package fontrequest;

/**
 * Tells a font callback that a font request failed with the given code.
 */
public class TypefaceRequestFailedRunnable implements Runnable {
    public final int reason;
    public final int kind;
    public final Object callback;

    public TypefaceRequestFailedRunnable(int reason, int kind, Object callback) {
        this.reason = reason;
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * Does nothing, unlike AndroidX, which calls the callback's onTypefaceRequestFailed with
     * reason.
     */
    @Override
    public void run() {
    }
}
