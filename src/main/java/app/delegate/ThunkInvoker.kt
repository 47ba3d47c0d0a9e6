package app.delegate

import animation.RectAnimator

import functions.AlphaListener
import common.NoResult

/**
 * Runs one of several deferred computations on [target].
 *
 * @property target The object the computation works on.
 * @property targetMethodFun Selects which computation [invoke] runs.
 */
class ThunkInvoker(
    private val target: Any,
    private val targetMethodFun: Int
) : AlphaListener
{
    // targetMethodFun picks the computation; the one the program creates is 8 (RectAnimator's end
    // listener), and target must then be a RectAnimator, or a ClassCastException is thrown.
    override fun invoke(): Any? = when (targetMethodFun) {
        8 -> {
            // Each entry is invoked in list order. The result is always NoResult.INSTANCE, even
            // when the list is empty.
            for (aListener in (target as RectAnimator).springAnimations)
                aListener.invoke()
            NoResult.INSTANCE
        }
        else -> throw IllegalStateException("no computation for kind " + targetMethodFun)
    }
}
