/*
 * Cancellation exception raised when a timer expires, carrying a message and an integer block
 * value.
 */
package androidx.glance.appwidget.multiprocess

import java.util.concurrent.CancellationException

class SeslTimeoutCancellationException(
    override val message: String,
    internal val block: Int
) : CancellationException(message) {
    /**
     * Returns itself without capturing a stack trace.
     */
    override fun fillInStackTrace(): SeslTimeoutCancellationException = this
    override fun toString(): String {
        return "TimeoutCancellationException(${message}, ${block})"
    }
}
