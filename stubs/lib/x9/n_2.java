// Stand-in for library code merged into the app: Kotlin's EmptyList; only the members the merged code uses.
package x9;

import java.util.Collections;
import java.util.List;

/**
 * The empty list, f.
 */
public final class n_2 {
    public static final List f = Collections.emptyList();
}
