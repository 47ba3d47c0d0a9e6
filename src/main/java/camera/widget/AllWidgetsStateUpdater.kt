package camera.widget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.appwidget.updateAll

object AllWidgetsStateUpdater {

    /**
     * Writes [WidgetPrefsWriter] state into every [CameraWidgetTemplate] widget, then updates them all.
     *
     * @param appContext Context used for the widget manager, the state updates and the refresh.
     * @param launchingPackage Value handed to [WidgetPrefsWriter].
     */
    suspend fun update(appContext: Context, launchingPackage: String) {
        val manager = GlanceAppWidgetManager(appContext)
        // Every widget's state is written before the single refresh below, so each one redraws
        // with the new values. With no widgets placed, only the refresh runs.
        for (id in manager.getGlanceIds(CameraWidgetTemplate::class.java)) {
            updateAppWidgetState(appContext, id, WidgetPrefsWriter(launchingPackage, null) as suspend (MutablePreferences) -> Unit)
        }
        CameraWidgetTemplate().updateAll(appContext)
    }

}
