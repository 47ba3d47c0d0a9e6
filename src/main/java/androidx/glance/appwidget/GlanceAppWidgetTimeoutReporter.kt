/*
 * Tells an app's own receiver that a widget's remote work timed out, but only when the app opts in
 * through a manifest metadata flag. report checks that flag, then broadcasts TimeoutAction with
 * the widget id as an extra. Any exception is logged and swallowed, so callers never see a
 * failure.
 */
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.internal.StabilityInferred
import androidx.glance.sesl.utils.SeslAppWidgetLog

@StabilityInferred(parameters = 1)
object GlanceAppWidgetTimeoutReporter {
    private const val TAG = "GlanceTimeoutReporter"

    const val TimeoutAction = "androidx.glance.appwidget.action.REMOTE_WORK_MANAGER_TIMEOUT"
    const val TimeoutReportingEnabledMetadata =
        "androidx.glance.appwidget.SESL_REMOTE_WORK_MANAGER_TIMEOUT_REPORTING_ENABLED"

    private fun isReportingEnabled(context: Context): Boolean {
        val metadata = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData

        // A missing metadata bundle or a missing key both give false, so reporting stays off
        // unless the flag is true.
        return metadata?.getBoolean(TimeoutReportingEnabledMetadata) == true
    }

    fun report(context: Context, appWidgetId: Int, receiver: ComponentName) {
        try {
            if (!isReportingEnabled(context)) return

            // setComponent makes the broadcast explicit, so it goes only to the named receiver.
            context.sendBroadcast(
                Intent(TimeoutAction)
                    .setComponent(receiver)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            )
        } catch (e: Exception) {
            SeslAppWidgetLog.e(TAG, "Unable to report remote WorkManager timeout", e)
        }
    }
}
