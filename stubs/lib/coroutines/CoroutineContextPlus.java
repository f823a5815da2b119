// Stand-in for library code merged into the app: the fold operation of Kotlin's CoroutineContext.plus, a private lambda there; only the members the merged code uses.
package coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * Adds one element of a coroutine context to the context folded so far.
 */
public final class CoroutineContextPlus implements Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    public static final CoroutineContextPlus INSTANCE = new CoroutineContextPlus();

    @Override
    public CoroutineContext invoke(CoroutineContext context, CoroutineContext.Element element) {
        return context.plus(element);
    }
}
