/*
 * Lets coroutine code suspend on a Guava ListenableFuture, which is how the engine waits on
 * translator futures.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.translate.engine

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun <T> ListenableFuture<T>.await(): T {
    // directExecutor runs the callback on whichever thread completes the future. Success resumes
    // the coroutine with the value, and failure rethrows the Throwable at the suspension point.
    return suspendCancellableCoroutine { cont ->
        Futures.addCallback(
            this,
            object : FutureCallback<T> {
                override fun onSuccess(result: T) {
                    cont.resume(result)
                }

                override fun onFailure(t: Throwable) {
                    cont.resumeWithException(t)
                }
            },
            MoreExecutors.directExecutor()
        )
        // When the coroutine is cancelled, the future is cancelled too, with mayInterruptIfRunning
        // set to false.
        cont.invokeOnCancellation {
            cancel(false)
        }
    }
}
