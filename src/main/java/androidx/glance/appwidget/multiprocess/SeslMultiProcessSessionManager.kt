/*
 * Session manager that runs every scope operation under one mutex and starts each multi-process
 * session on its own single-thread dispatcher. Composition runs inside a timer of TIME_DURATION.
 * When that timer expires and the session never produced a tree that is not to be ignored, the
 * manager tries a one-time update using the widget id parsed from the session key. Sessions are
 * closed rather than recreated. The dispatcher is closed once the launched block ends.
 */
package androidx.glance.appwidget.multiprocess

import android.content.Context
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.session.Session
import androidx.glance.session.SessionManager
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.newFixedThreadPoolContext

internal object SeslMultiProcessSessionManager : SessionManager {
    private val mutex = Mutex()
    private val scope =
        object : SeslCoroutineSessionManagerScope {

            override suspend fun startCoroutineSession(context: Context, session: SeslCoroutineSession) {
                // Only SeslMultiProcessSession has a branch, so sessions of any other type are not
                // started.
                when (session) {
                    is SeslMultiProcessSession -> {
                        // Launches and returns without waiting, so this method returns before
                        // composition finishes.
                        withMultiProcessContext(session.key) { key ->
                            withTimer(
                                key,
                                onTimeout = {
                                    val updatedForced = session.updatedAtLeastOnce.get()
                                    SeslAppWidgetLog.w("MultiProcessContext", "Whether the widget needs to be forced to be updated is $updatedForced")
                                    if (updatedForced.not()) {
                                        try {
                                            // The session key ends with the app widget id.
                                            val id = key.split("-").last().toInt()
                                            updateForOneTime(session.widget, context, AppWidgetId(id), session.options)
                                        } catch (e: Exception) {
                                            SeslAppWidgetLog.i(
                                                "MultiProcessContext",
                                                "Finished $key session by $e",
                                            )
                                        }
                                    }
                                },
                            ) {
                                try {
                                    // The 5-second timer is started through the callback passed to
                                    // runComposition.
                                    session.runComposition(context) {
                                        startTimer(TIME_DURATION)
                                    }
                                } catch (e: Exception) {
                                    // Failures end the session with a warning instead of
                                    // propagating out of the timer block.
                                    SeslAppWidgetLog.w("MultiProcessContext", "MultiProcessSession ${session.key} is finished by $e,")
                                }
                            }
                        }
                    }
                }
            }

            override suspend fun recreateOrClose(session: Session): Session? {
                // Returning null means no replacement session is created after closing.
                closeSession(session.key)
                return null
            }
        }

    /**
     * Because one mutex guards every call, only one scope block runs at a time across all
     * sessions.
     */
    override suspend fun <T> runWithLock(block: suspend SeslCoroutineSessionManagerScope.() -> T): T =
        mutex.withLock { scope.block() }

    internal val TIME_DURATION = 5.seconds
}

/**
 * Evaluated once, when this file's top-level values are initialized, and not re-read per call.
 */
internal val currentThread: String = Thread.currentThread().name

private const val TAG = "MultiProcessContext"

/**
 * True when the running process name equals the package name.
 */
internal inline fun Context.isMainProcess(): Boolean =
    packageName == Application.getProcessName()

@OptIn(DelicateCoroutinesApi::class)
private fun sessionThread(
    key: String
) = newFixedThreadPoolContext(1, "sessionT-${key}")

suspend fun withMultiProcessContext(
    key: String,
    block: suspend (String) -> Unit
) {
    val dispatcher = sessionThread(key)
    SeslAppWidgetLog.i(TAG, "Start $key coroutine at multi-process context / $dispatcher")
    // The new scope has its own job, so cancelling the caller does not cancel this coroutine.
    CoroutineScope(dispatcher).launch {
        try {
            // Any Exception, including cancellation, is logged at info level and not rethrown.
            block(key)
        } catch (e: Exception) {
            //Not use error
            SeslAppWidgetLog.i(TAG, "End $key multi-process coroutine block / $dispatcher")
        } finally {
            SeslAppWidgetLog.i(TAG, "$key thread is closed")
            // Releases the session's thread after the block has ended.
            dispatcher.close()
        }
    }
}
