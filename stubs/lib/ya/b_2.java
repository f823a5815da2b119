// Stand-in for library code merged into the app: OkHttp's Util; only the members the merged code uses.
package ya;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Collection helpers.
 */
public final class b_2 {
    private b_2() {
    }

    public static List j(Object... elements) {
        return Collections.unmodifiableList(Arrays.asList(elements.clone()));
    }
}
