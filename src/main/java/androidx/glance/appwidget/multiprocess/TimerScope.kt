/*
 * Coroutine scope handed to withTimer blocks, adding startTimer to arm a cancelling timeout.
 */
package androidx.glance.appwidget.multiprocess

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext
import kotlin.time.Duration

interface TimerScope : CoroutineScope {
    override val coroutineContext: CoroutineContext

    fun startTimer(initialTimeout: Duration)
}
