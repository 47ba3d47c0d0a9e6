/*
 * Acts as a context key that carries a filter function and always points at a non-filter base key.
 */
package coroutine

import kotlin.coroutines.CoroutineContext

public class ContextKeyFilter(
    baseKey: CoroutineContext.Key<*>,
    @JvmField val filter: Function1<*, *>
) : CoroutineContext.Key<CoroutineContext.Element> {
    @JvmField
    val baseKey: CoroutineContext.Key<*> = if (baseKey is ContextKeyFilter) baseKey.baseKey else baseKey
}
