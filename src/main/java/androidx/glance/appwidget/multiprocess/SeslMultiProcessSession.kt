/*
 * Wraps an AppWidgetSession built from the same widget, key and options, and forwards each call to
 * it, adding logging around most calls. The wrapper adds one piece of state, updatedAtLeastOnce,
 * which records whether composition has produced a tree that is not to be ignored. The session
 * manager reads that flag when its timer expires to decide whether a one-time update is still
 * needed.
 */
package androidx.glance.appwidget.multiprocess

import android.content.Context
import android.os.Bundle
import androidx.glance.EmittableWithChildren
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.AppWidgetSession
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.shouldIgnoreResult
import androidx.glance.appwidget.toSessionKey
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.session.Session
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Multi-processing class of glance: a coroutine session that delegates its work
 * to an [AppWidgetSession].
 */
internal class SeslMultiProcessSession(
    key: AppWidgetId,
    val widget: GlanceAppWidget,
    val options: Bundle? = null,
) : SeslCoroutineSession(key.toSessionKey()) {

    /**
     * Every forwarded call goes to this single inner session, which is keyed by the same app
     * widget id that the session key is derived from.
     */
    private val session = AppWidgetSession(widget, key, options)

    /**
     * Events addressed to this session are routed to the inner session.
     */
    override val eventSession: Session
        get() = session

    /**
     * Atomic because it is set during composition and read later by the manager's timeout handler;
     * it only ever goes from false to true.
     */
    internal val updatedAtLeastOnce = AtomicBoolean(false)

    suspend fun waitForReady() {
        session.waitForReady()
    }

    override suspend fun recreateWithEvents(events: List<Any?>) =
        session.recreateWithEvents(events)

    override suspend fun processEvent(context: Context, event: Any) {
        SeslAppWidgetLog.i(TAG, "processEvent-" + key + "-" + event)
        session.processEvent(context, event)
    }

    /**
     * Records whether a result that is not to be ignored has been produced.
     */
    override suspend fun processEmittableTree(context: Context, root: EmittableWithChildren): Boolean {
        SeslAppWidgetLog.i(TAG, "processEmittableTree-${key}")
        // Trees flagged to be ignored do not count, so the flag stays false until real content
        // appears. It is set before forwarding, so it stays true even if the inner call throws.
        if (!root.shouldIgnoreResult()) {
            updatedAtLeastOnce.set(true)
        }
        return session.processEmittableTree(context, root)
    }

    override fun provideGlance(context: Context) =
        session.provideGlance(context)

    suspend fun updateAppWidgetOptions(newOptions: Bundle?) {
        SeslAppWidgetLog.i(TAG, "updateAppWidgetOptions-" + key)
        session.updateAppWidgetOptions(newOptions)
    }

    suspend fun updateGlance() {
        SeslAppWidgetLog.i(TAG, "updateGlance-" + key)
        session.updateGlance()
    }

    /**
     * This parameter shadows the session key; it names the lambda to run and is passed through
     * unchanged.
     */
    suspend fun runLambda(key: String) {
        SeslAppWidgetLog.d(TAG, "runLambda")
        session.runLambda(key)
    }

    companion object {
        private const val TAG = "MultiProcessSession"
    }
}
