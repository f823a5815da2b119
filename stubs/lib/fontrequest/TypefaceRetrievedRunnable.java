// Stand-in for library code merged into the app: a Runnable class merged under another name (AndroidX core's CallbackWithHandler success post); only the members the merged code uses.
package fontrequest;

/**
 * Hands a retrieved typeface to a font callback.
 */
public class TypefaceRetrievedRunnable implements Runnable {
    public final int kind;
    public final Object callback;
    public final Object value;

    public TypefaceRetrievedRunnable(int kind, Object callback, Object value) {
        this.kind = kind;
        this.callback = callback;
        this.value = value;
    }

    /**
     * Does nothing, unlike AndroidX, which calls the callback's onTypefaceRetrieved with the
     * typeface.
     */
    @Override
    public void run() {
    }
}
