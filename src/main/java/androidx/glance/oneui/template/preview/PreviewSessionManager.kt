/*
 * Serializes work on preview sessions behind one mutex and recomposes a preview only when its
 * state differs from the cached entry in LatestSessionStates. Callers reach the scope only through
 * runWithLock, so checks and compositions never overlap. Failures and the timeout are logged,
 * never rethrown.
 */
package androidx.glance.oneui.template.preview

import android.content.Context
import androidx.glance.appwidget.multiprocess.CoroutineSession
import androidx.glance.appwidget.multiprocess.CoroutineSessionManagerScope
import androidx.glance.oneui.common.GlanceLog
import androidx.glance.session.SessionManager
import java.util.ConcurrentModificationException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout

internal object PreviewSessionManager : SessionManager {

    private val mutex = Mutex()

    /**
     * The block runs while holding a non-reentrant Mutex, so calling runWithLock again from inside
     * it suspends forever.
     */
    override suspend fun <T> runWithLock(block: suspend CoroutineSessionManagerScope.() -> T): T {
        return mutex.withLock {
            scope.block()
        }
    }

    private val scope = object : CoroutineSessionManagerScope() {

        override suspend fun startCoroutineSession(context: Context, session: CoroutineSession) {
            // Sessions of any other type return without composing or logging.
            if (session !is PreviewSession) return

            val isChanged =
                isStateChangedSinceLastCall(session = session, context = context)
            GlanceLog.d(TAG, "State of ${session.key} changed : $isChanged")
            if (isChanged) {
                try {
                    // The 4000 ms limit throws a timeout exception, which is a
                    // CancellationException, so it is logged at the next catch.
                    withTimeout(4000L) {
                        session.runComposition(context = context)
                    }
                } catch (ex: CancellationException) {
                    GlanceLog.w(TAG, "PreviewSession is finished by $ex")
                } catch (ex: ConcurrentModificationException) {
                    GlanceLog.w(
                        TAG,
                        "ConcurrentModificationException $ex occurred while ${session.key}" +
                                "-preview composition",
                    )
                } catch (ex: Exception) {
                    GlanceLog.w(
                        TAG,
                        "Exception $ex occurred while ${session.key}-preview composition",
                    )
                }
            }
        }

        /**
         * Return true if no state was recorded for [session] yet, or if any of its current
         * states differs from the recorded one.
         */
        private suspend fun isStateChangedSinceLastCall(
            session: CoroutineSession,
            context: Context
        ): Boolean {
            // A key with no cached entry counts as changed, so its first preview always composes.
            val prevStates = LatestSessionStates[session.key]?.state ?: return true
            val currentStates = (session as PreviewSession).getPreviewGlanceState(context).state
            if (currentStates.isNotEmpty()) {
                for (state in currentStates) {
                    // A current key missing from the cache, or mapped to an unequal value, counts
                    // as a change. For example, cached {a=1} against current {a=1, b=2} returns
                    // true because of b. Keys only in the cache are ignored, so an empty current
                    // state returns false.
                    if (!(prevStates.keys.contains(state.key) &&
                                state.value == prevStates[state.key])
                    ) {
                        return true
                    }
                }
            }
            return false
        }
    }
}
