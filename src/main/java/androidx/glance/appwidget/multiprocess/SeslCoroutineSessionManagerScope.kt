/*
 * Keeps one session per string key in a concurrent map, and launches only sessions of type
 * SeslCoroutineSession. startSession stores the new session, closes any session it replaces, marks
 * the new one running, and then hands it to the subclass's startCoroutineSession. closeSession
 * removes the session and notifies it. isSessionRunning needs the session to be both open and
 * running.
 */
package androidx.glance.appwidget.multiprocess

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.session.Session
import androidx.glance.session.SessionManagerScope
import java.util.concurrent.ConcurrentHashMap

@StabilityInferred(parameters = 0)
public abstract class SeslCoroutineSessionManagerScope : SessionManagerScope {
    private val sessions = ConcurrentHashMap<String, SeslCoroutineSession>()
    public override suspend fun closeSession(key: String) {
        SeslAppWidgetLog.d(TAG, "closeSession $key")
        // If no session is stored under the key, this returns early and onClosed is not called.
        val session = synchronized(sessions) { sessions.remove(key) } ?: return
        session.onClosed()
    }
    public override fun getSession(key: String): Session? = synchronized(sessions) {
        sessions[key]
    }
    /**
     * A missing key gives null, and null == true is false, so an unknown key reports not running.
     */
    public override suspend fun isSessionRunning(context: Context, key: String): Boolean = sessions[key]?.let { session ->
        session.isOpen && session.isRunning
    } == true
    public override suspend fun startSession(context: Context, session: Session) {
        // Any other Session type is ignored without being stored or started.
        if (session !is SeslCoroutineSession) return
        val key = session.key
        val currentThread = getCurrentThread()
        SeslAppWidgetLog.d(TAG, "startSession $key, $session / thread : $currentThread")
        // put returns the session it replaced, and that session is closed so the key has just one
        // live session.
        sessions.put(session.key, session)?.onClosed()
        // This flag is set before the suspend launch, so isSessionRunning can already be true
        // while startCoroutineSession is still working.
        session.isRunning = true
        try {
            startCoroutineSession(context, session)
        } catch (e: IllegalArgumentException) {
            SeslAppWidgetLog.d(TAG, "Exception $e occurred at coroutine session")
        }
    }

    public abstract suspend fun startCoroutineSession(context: Context, session: SeslCoroutineSession)
    public companion object {
        private const val TAG: String = "SessionScope"
    }
}
