/*
 * Turns a callback-based call into a blocking one that returns a Bundle. delegate blocks its
 * thread with runBlocking until resumeCallback delivers a result, or returns a FAIL_TIMEOUT bundle
 * after ASYNC_RESPONSE_TIMEOUT. continuation and resumed are shared between delegate and the
 * callback, and only the first resume that arrives while the continuation is active is delivered.
 */
package com.samsung.android.sdk.routines.v3.internal

import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.samsung.android.sdk.routines.v3.data.ActionResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class BlockingCallDelegator(val tag: String) {
    private var continuation: CancellableContinuation<Bundle>? = null
    /**
     * Set at construction, so the logged durations count from object creation rather than from the
     * delegate call.
     */
    private val startTime = System.currentTimeMillis()

    /**
     * Guards against a second resume call delivering into the same continuation.
     */
    private var resumed = false

    private val resumeCallback = object : ResumeCallback() {
        override fun resume(result: Bundle) {
            // This is false before delegate stores a continuation and after the timeout cancels
            // it, so late callbacks are logged and dropped.
            val continuationValid = continuation?.isActive == true

            if (!resumed && continuationValid) {
                resumed = true
                Log.i("BlockingCallDelegator", "resumeCallback: success - (${duration()} msec)")
                continuation?.resume(result)
            } else {
                Log.e(
                    "BlockingCallDelegator",
                    "resumeCallback: ignored - isResumed($resumed), continuationValid($continuationValid)"
                )
            }
        }
    }

    fun delegate(methodCall: (ResumeCallback) -> Unit): Bundle = runBlocking(Dispatchers.IO) {
        try {
            // With 7000L the wait is 7000 ms, and the log prints 7000 / 1000 = 7 seconds.
            withTimeout(ASYNC_RESPONSE_TIMEOUT) {
                Log.i(
                    "BlockingCallDelegator",
                    "delegate: START - wait ${ASYNC_RESPONSE_TIMEOUT / 1000} seconds for [$tag]"
                )
                getResultFromMethodCall(methodCall)
            }
        } catch (e: TimeoutCancellationException) {
            Log.e("BlockingCallDelegator", "delegate: ${e.message}")
            // A timeout is turned into a result Bundle carrying FAIL_TIMEOUT instead of
            // propagating as an exception.
            getTimeoutBundle()
        }
    }

    private suspend fun getResultFromMethodCall(
        methodCall: (ResumeCallback) -> Unit
    ): Bundle = suspendCancellableCoroutine<Bundle> {
        // The continuation is stored before methodCall is launched, so a callback that resumes
        // immediately still finds it.
        continuation = it
        // A separate scope is used, so the withTimeout cancellation does not cancel methodCall,
        // which can still call resume later and be ignored.
        CoroutineScope(Dispatchers.IO).launch {
            methodCall(resumeCallback)
        }
    }

    private fun duration(): Long = System.currentTimeMillis() - startTime

    private fun getTimeoutBundle(): Bundle {
        return Bundle().apply {
            putInt(ExtraKey.RESULT_INT.value, ActionResult.ResultCode.FAIL_TIMEOUT.value)
        }
    }

    companion object {
        @VisibleForTesting
        const val ASYNC_RESPONSE_TIMEOUT = 7000L
    }
}
