/*
 * Runs a Glance composition for a session inside one coroutine scope and hands each recomposed
 * tree to processEmittableTree. runComposition builds a Recomposer, a Composition over a
 * RemoteViewsRoot and an InteractiveFrameClock. It then launches one coroutine that recomposes and
 * another that processes the tree whenever the recomposer goes idle. Once the first tree is ready,
 * control passes to eventSession.receiveEvents, and clearSession tears everything down when that
 * returns or the block fails. A CancelCoroutine event cancels the caller with a marker message,
 * which tells a requested finish apart from an internal error.
 */
package androidx.glance.appwidget.multiprocess

import android.content.Context
import androidx.compose.runtime.Composition
import androidx.compose.runtime.Recomposer
import androidx.glance.Applier
import androidx.glance.EmittableWithChildren
import androidx.glance.appwidget.RemoteViewsRoot
import androidx.glance.oneui.common.GlanceLog
import androidx.glance.session.InteractiveFrameClock
import androidx.glance.session.Session
import androidx.glance.session.globalSnapshotMonitor
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

abstract class CoroutineSession(
        key: String
) : Session(key) {

    private val _isRunning = AtomicReference(false)
    /**
     * The setter does compareAndSet from the opposite value, so the field ends up holding the
     * given value whether or not it already did.
     */
    internal var isRunning: Boolean
        get() = _isRunning.get()
        set(value) { _isRunning.compareAndSet(!value, value) }

    object CancelCoroutine

    override fun onClosed() {
        super.onClosed()
        isRunning = false
        GlanceLog.d(TAG, "onClosed / $this")
    }

    /**
     * Only CancelCoroutine is handled; every other event is ignored here.
     */
    override suspend fun processEvent(context: Context, event: Any?) {
        if (event is CancelCoroutine) {
            cancelCoroutine()
        }
    }

    suspend fun runComposition(
            context: Context,
            timer: suspend () -> Unit = {},
    ) = coroutineScope {

        GlanceLog.i(TAG, "runComposition $key widget / $this")

        val clock = InteractiveFrameClock(this)

        val snapshotMonitorJob: Job = launch {
            snapshotMonitor()
        }

        // RemoteViewsRoot is Emittable.
        // It is a container whose children are mapped to RemoteViews children.
        val root: RemoteViewsRoot = createRootEmittable()
        // Becomes true once a processed tree reports ready; event handling waits on it.
        val uiReady = MutableStateFlow(false)

        val recomposer = Recomposer(coroutineContext)

        val composition = Composition(
                Applier(root),
                recomposer
        )

        // runCatching turns a failure or cancellation of this block into a Result, so the teardown
        // below runs in both cases.
        val result = runCatching {
            // clock to recompose
            launch(clock) {
                try {
                    composition.setContent(provideGlance(context))
                    recomposer.runRecomposeAndApplyChanges()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                    GlanceLog.d(TAG, "Exception $e at Coroutine Session's Frame Clock")
                }
            }

            launch {
                var lastRecomposeCount = recomposer.changeCount
                recomposer.currentState.collectLatest {
                    when (it) {
                        Recomposer.State.Idle -> {
                            // Skips an idle state when nothing has changed since the last
                            // processed tree and the UI is already ready. For example, with a last
                            // count of 3 and changeCount still 3 it skips, while a changeCount of
                            // 4 is processed and recorded. Until the first ready tree, every idle
                            // state is processed.
                            if (recomposer.changeCount <= lastRecomposeCount && uiReady.value) {
                                lastRecomposeCount = recomposer.changeCount
                                return@collectLatest
                            }
                            // Defaults to true, so a processEmittableTree that throws does not
                            // count as not ready.
                            var ready = true
                            try {
                                ready = processEmittableTree(context, root.copy() as EmittableWithChildren)
                            } catch (e: Exception) {
                                // If an exception occurs, cancel the session scope
                                GlanceLog.w(TAG, "Exception $e occurred while processEmittableTree")
                                this@runCatching.coroutineContext.cancel()
                            }
                            if (!uiReady.value && ready) {
                                uiReady.emit(true)
                            }
                            lastRecomposeCount = recomposer.changeCount
                        }
                        // ShutDown cancels this collector coroutine; all other states are ignored.
                        Recomposer.State.ShutDown -> this.cancel()
                        else -> return@collectLatest
                    }
                }
            }
            timer()
            // Runs the timer first, then suspends until the first tree is ready.
            uiReady.first { it }
            // Each callback from the event session restarts the interactive frame clock in a new
            // child coroutine; teardown follows once receiveEvents returns.
            eventSession.receiveEvents(context.applicationContext) {
                launch { clock.startInteractive() }
            }
            GlanceLog.d(TAG, "Finish CoroutineSession ${this@CoroutineSession.key}")
            clearSession(composition, clock, snapshotMonitorJob, recomposer)
        }

        // On failure the session is torn down. Any message other than the finish marker set by
        // cancelCoroutine counts as an internal error, and the calling coroutine is cancelled as
        // well.
        result.exceptionOrNull()?.run {
            GlanceLog.d(TAG, "Finished runComposition by $this")
            this.printStackTrace()
            clearSession(composition, clock, snapshotMonitorJob, recomposer)
            if (message != FINISH_SESSION_MSG) {
                GlanceLog.d(TAG, "Different message $message")
                // Exception is occurred in internal
                cancelCoroutine()
            }
        }
        result.onSuccess {
            GlanceLog.d(TAG, "onSuccess")
            // This is a second onClosed call, after the one made inside clearSession.
            onClosed()
        }

        // Returns the Result, so callers can see the failure cause, if any.
        result
    }

    private fun clearSession(
            composition: Composition,
            clock: InteractiveFrameClock,
            snapshotJob: Job,
            recomposer: Recomposer,
    ) {
        GlanceLog.d(TAG, "$key CoroutineSession clear")
        // Marks the session as not running before it releases the composition, frame clock,
        // snapshot monitor job and recomposer.
        onClosed()

        // dispose composition
        composition.dispose()

        // stop interactive frame clock
        clock.stopInteractive()

        // cancel monitoring snapshot
        snapshotJob.cancel()

        // cancel recomposing
        recomposer.cancel()
    }

    /**
     * Session whose receiveEvents drives the interactive phase of runComposition.
     */
    abstract val eventSession: Session

    /**
     * Runs in its own child job, which clearSession cancels; subclasses may override it.
     */
    open suspend fun snapshotMonitor() {
        globalSnapshotMonitor()
    }

    private suspend fun cancelCoroutine() {
        try {
            GlanceLog.i(TAG, "Cancel $key session(${this@CoroutineSession}) coroutine")
            // Cancels the calling coroutine with FINISH_SESSION_MSG, which runComposition checks
            // to recognise a requested finish.
            coroutineContext.cancel(CancellationException(FINISH_SESSION_MSG))
        } catch (e: CancellationException) {
            GlanceLog.d(TAG, "Exception : $e")
        }
    }

    override fun createRootEmittable(): RemoteViewsRoot = RemoteViewsRoot(maxDepth = 50)

    companion object {
        private const val TAG = "GWT:CoroutineSession"
        private const val FINISH_SESSION_MSG = "Finish coroutine session"
    }
}
