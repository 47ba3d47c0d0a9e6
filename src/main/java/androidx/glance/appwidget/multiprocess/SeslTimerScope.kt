/*
 * Runs a suspending block under an optional timeout. The block gets a TimerScope whose startTimer
 * launches a sibling job that waits, runs timerCallback, then cancels the whole scope. No timer
 * runs until startTimer is called, and when the block returns first, its pending timer is
 * cancelled.
 */
package androidx.glance.appwidget.multiprocess

import androidx.glance.sesl.utils.SeslAppWidgetLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference
import kotlin.time.Duration

private const val TAG = "TimerScope"

suspend fun <T> withTimer(
    key: String,
    timerCallback: suspend TimerScope.() -> Unit = {},
    block: suspend TimerScope.() -> T
): T {
    return coroutineScope {
        val timerScope = this
        // Holds the latest timer job so the finishing step can cancel it.
        val timerJob = AtomicReference<Job?>(null)
        coroutineScope {
            object : TimerScope, CoroutineScope by this {

                override fun startTimer(initialTimeout: Duration) {
                    // A restarted timer replaces and cancels the previous one
                    timerJob.getAndSet(
                        timerScope.launch {
                            SeslAppWidgetLog.d(TAG, "${key} Timer started")
                            delay(initialTimeout)
                            SeslAppWidgetLog.d(TAG, "${key} Timer ended")
                            timerCallback()
                            timerScope.cancel(SeslTimeoutCancellationException(
                                "Timed out of executing block.",
                                block.hashCode()
                            ))
                        }
                    )?.let { it.cancel() }
                }
            }.block()
        }.also {
            SeslAppWidgetLog.d(TAG, "cancel $it")
            // Without this, the outer coroutineScope would wait out the pending delay, because the
            // timer job is its child.
            timerJob.get()?.let { job -> job.cancel() }
        }
    }
}
