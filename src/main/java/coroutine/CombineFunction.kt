// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutine

import internals.ThreadState
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Each call runs one of nine behaviours chosen by kind. The accumulator is cast to the type that
 * behaviour expects, so a value of the wrong type throws ClassCastException.
 */
class CombineFunction(
    @JvmField val kind: Int
) : (Any?, Any?) -> Any? {
    public override operator fun invoke(accumulator: Any?, element: Any?): Any? {
        return when (kind) {
            0 -> {
                // The element is ignored and the accumulator comes back unchanged.
                accumulator as Boolean
            }
            // Kinds 1 and 2 do the same thing: plus adds the element to the context, and it
            // replaces any element that has the same key.
            1 -> {
                (accumulator as CoroutineContext).plus(element as CoroutineContext.Element)
            }
            2 -> {
                (accumulator as CoroutineContext).plus(element as CoroutineContext.Element)
            }
            3 -> {
                // The result is a Boolean from structural equality, not a context.
                accumulator == element
            }
            4 -> {
                val sum = accumulator as Int
                // Each call adds one whatever the element is, so starting from 0 over three
                // elements gives 3.
                sum + 1
            }
            5 -> {
                val context = element as CoroutineContext.Element
                if (context is ThreadContextElement<*>) {
                    // Any accumulator that is not an Int counts as 1. Starting from 0, the first
                    // thread element is returned itself, the second gives 2 and the third gives 3.
                    // The result is therefore the element when there is exactly one, and a count
                    // otherwise.
                    val savedValue = (accumulator as? Int) ?: 1
                    if (savedValue == 0) context as CoroutineContext else savedValue + 1
                } else {
                    accumulator
                }
            }
            6 -> {
                val previous = accumulator as ThreadContextElement<*>?
                val context = element as CoroutineContext.Element
                // Once a thread element is found it is kept, so the first one wins.
                previous ?: context as? ThreadContextElement<*>
            }
            7 -> {
                val state = accumulator as ThreadState
                val context = element as CoroutineContext.Element
                if (context is ThreadContextElement<*>) {
                    // The value that updateThreadContext returns and its element are stored at the
                    // same index. The values and elements slots must hold every thread element.
                    state.values[state.index] = context.updateThreadContext(state.context)
                    state.elements[state.index] = context
                    state.index = state.index + 1
                }
                state
            }
            else -> {
                val acc = accumulator as CoroutineContext
                val delta = element as CoroutineContext.Element
                acc.minusKey(delta.key).let {
                    if (it === EmptyCoroutineContext) {
                        delta as CoroutineContext
                    } else {
                        val existing = it.get(ContinuationInterceptor)
                        if (existing == null) {
                            CombinedContext(it, delta) as CoroutineContext
                        } else {
                            val left = it.minusKey(ContinuationInterceptor)
                            if (left === EmptyCoroutineContext) {
                                CombinedContext(delta, existing) as CoroutineContext
                            } else {
                                CombinedContext(CombinedContext(left, delta), existing) as CoroutineContext
                            }
                        }
                    }
                }
            }
        }
    }
}
