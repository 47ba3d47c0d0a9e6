/*
 * Entry points through which GlanceAppWidget reaches widgets handled outside the default process.
 * Each one runs inside SeslMultiProcessSessionManager.runWithLock, so the check, creation and use
 * of the session for a widget's session key do not interleave. Resize and action calls go through
 * getOrCreateMultiProcessSession, which starts a SeslMultiProcessSession when none is running and
 * then runs a block on the stored session. Update refreshes a running session or starts a new one,
 * and deletion closes the session.
 */
package androidx.glance.appwidget.multiprocess

import android.content.Context
import android.os.Bundle
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.toSessionKey
import androidx.glance.sesl.utils.SeslAppWidgetLog
import androidx.glance.session.SessionManager
import androidx.glance.session.SessionManagerScope

private const val TAG: String = "GWT:MultiProcess"

/**
 * Closing under the same lock keeps deletion from racing a concurrent create or update for this
 * widget.
 */
internal suspend fun GlanceAppWidget.deletedAtMultiProcess(context: Context, appWidgetId: AppWidgetId) {
    SeslMultiProcessSessionManager.runWithLock {
        closeSession(appWidgetId.toSessionKey())
    }
}

private suspend fun SessionManager.getOrCreateMultiProcessSession(
    widget: GlanceAppWidget,
    context: Context,
    glanceId: AppWidgetId,
    options: Bundle? = null,
    block: suspend SessionManagerScope.(SeslMultiProcessSession) -> Unit
): Unit = runWithLock {
    // A session that exists but is closed or not running also counts as absent here, so a new one
    // is started in its place.
    if (!isSessionRunning(context, glanceId.toSessionKey())) {
        SeslMultiProcessSession(glanceId, widget, options).apply {
            startSession(context, this)
        }
    }
    // The session is read back from the manager after any start, and the block is applied to that
    // stored instance.
    getSession(glanceId.toSessionKey()).let {
        it as SeslMultiProcessSession
    }.apply {
        block(this)
    }
}

internal suspend fun GlanceAppWidget.resizeMultiProcessWidget(
    context: Context,
    glanceId: AppWidgetId,
    options: Bundle? = null
) {
    SeslAppWidgetLog.i(TAG, "resize at not default process / ${glanceId.appWidgetId}")
    SeslMultiProcessSessionManager.getOrCreateMultiProcessSession(
        this,
        context,
        glanceId,
        options, block = {
            it.updateAppWidgetOptions(options ?: Bundle.EMPTY)
        })
}

internal suspend fun GlanceAppWidget.triggerMultiProcessAction(
    context: Context,
    glanceId: AppWidgetId,
    actionKey: String,
    options: Bundle? = null
) {
    SeslAppWidgetLog.i(TAG, "triggerAction $actionKey / ${glanceId.appWidgetId}")
    SeslMultiProcessSessionManager.getOrCreateMultiProcessSession(
        this,
        context,
        glanceId,
        options,
        block = {
            it.runLambda(actionKey)
        }
    )
}

internal suspend fun GlanceAppWidget.updateMultiProcessWidget(context: Context, glanceId: AppWidgetId): Unit =
    SeslMultiProcessSessionManager.runWithLock {
        val isRunning = isSessionRunning(context, glanceId.toSessionKey())
        SeslAppWidgetLog.i(TAG, "Update ${glanceId.appWidgetId} at not default process / $isRunning")
        // A running session is refreshed in place, and otherwise a fresh session is started
        // without options.
        if (isRunning) {
            getSession(glanceId.toSessionKey()).let {
                it as SeslMultiProcessSession
            }.updateGlance()
        } else {
            SeslMultiProcessSession(glanceId, this@updateMultiProcessWidget).apply {
                startSession(context, this)
            }
        }
    }
