// Stand-in for library code merged into the app: AndroidX core's ViewCompat tag store; only the members the merged code uses.
package app.view;

import java.util.WeakHashMap;

/**
 * The views' stored tags.
 */
public final class ViewTagStore {
    public static WeakHashMap store = null;

    private ViewTagStore() {
    }
}
