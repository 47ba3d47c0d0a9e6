package camera.widget

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.state.updateAppWidgetState

object WidgetStateSetter {

    /**
     * Update a single [CameraWidgetTemplate] widget.
     *
     * @param mode 0 writes [ThumbnailPrefsWriter] state, any other value writes [CameraPrefsWriter] state.
     * @param context Context.
     * @param glanceId Specific widget reference.
     * @param launchingPackage Value handed to the state writer.
     */
    suspend fun set(mode: Int, context: Context, glanceId: GlanceId, launchingPackage: String) {
        when (mode) {
            0 ->
                updateAppWidgetState(context, glanceId, ThumbnailPrefsWriter(launchingPackage, null) as suspend (MutablePreferences) -> Unit)
            else ->
                updateAppWidgetState(context, glanceId, CameraPrefsWriter(launchingPackage, null) as suspend (MutablePreferences) -> Unit)
        }
        // This runs only after the state write finishes, so the widget redraws with the state just
        // chosen. Other widgets of the same template are not redrawn.
        CameraWidgetTemplate().update(context, glanceId)
    }

}
