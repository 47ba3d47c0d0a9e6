/*
 * Records a finished continuation's result with an optional cancel handler, cancellation callback,
 * resume token and cancellation cause.
 */
package coroutine

internal data class CompletedContinuation(
    @JvmField public val result: Any?,
    @JvmField public val cancelHandler: CancelHandler? = null,
    @JvmField public val onCancellation: Function3<*, *, *, *>? = null,
    @JvmField public val idempotentResume: Any? = null,
    @JvmField public val cancelCause: Throwable? = null
)
