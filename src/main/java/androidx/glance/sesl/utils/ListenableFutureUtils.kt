/*
 * Turns a Guava ListenableFuture into a suspending call that leaves the future running if the
 * caller is cancelled. A future that is already done is read at once. Otherwise a listener on an
 * inline executor resumes the coroutine on whichever thread completes the future. Exceptions that
 * surface at the suspension point are sorted into cancellations, which are rethrown, and other
 * failures, which are logged and become null.
 */
package androidx.glance.sesl.utils

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

private const val TAG = "ListenableFutureUtils"
/**
 * Runs the listener inline on the thread that completes the future, so resuming needs no thread
 * hop.
 */
private val DirectExecutor = Executor { it.run() }

/**
 * Awaits the future without cancelling it when the waiting coroutine is cancelled.
 * Failures are logged and yield null; cancellation is rethrown.
 */
suspend fun <T> ListenableFuture<T>.awaitWithoutCancellingFuture(): T? {
    return try {
        // Fast path without suspending; a failed or cancelled future throws here and lands in the
        // catch blocks below.
        if (isDone) return get()
        // No cancellation handler is registered here, so cancelling the coroutine is never passed
        // on to the future.
        suspendCancellableCoroutine { cont ->
            addListener({
                // The waiting coroutine is already gone, so the result is dropped rather than
                // resuming a cancelled continuation.
                if (cont.isCancelled) {
                    SeslAppWidgetLog.w(TAG, "Coroutine cancelled while waiting for future completion")
                    return@addListener
                }
                try {
                    if (isCancelled) {
                        SeslAppWidgetLog.w(TAG, "ListenableFuture was cancelled externally")
                        // Cancelling the continuation makes the suspension point throw
                        // CancellationException, which the catch below rethrows.
                        cont.cancel()
                        return@addListener
                    }
                    // The listener only runs after completion, so get() returns at once; a failed
                    // future throws ExecutionException, which is forwarded to the coroutine.
                    cont.resume(get())
                } catch (exc: Throwable) {
                    cont.resumeWithException(exc)
                }
            }, DirectExecutor)
        }
    } catch (e: ExecutionException) {
        // Unwraps the underlying failure, falling back to the wrapper itself when it has no cause.
        val exc = e.cause ?: e
        if (exc is CancellationException) {
            SeslAppWidgetLog.d(TAG, "Cancelled while awaiting future")
            throw exc
        }
        SeslAppWidgetLog.e(TAG, "Future failed, returning null", exc)
        null
    } catch (e: CancellationException) {
        SeslAppWidgetLog.d(TAG, "Cancelled while awaiting future")
        throw e
    } catch (e: Throwable) {
        SeslAppWidgetLog.e(TAG, "Future failed, returning null", e)
        null
    }
}
