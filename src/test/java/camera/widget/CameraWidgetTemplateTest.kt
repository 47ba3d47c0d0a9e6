package camera.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import app.camera2.WidgetInfoUpdater
import app.feature2.FeatureLoader
import com.sec.android.app.camera.setting.launcherwidget.CameraWidget
import com.sec.android.app.camera.start.device.DeviceFirmware
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher widget: a widget the configuration registered draws its title and starting mode. */
@RunWith(RobolectricTestRunner::class)
class CameraWidgetTemplateTest {

    @Before
    fun start() {
        DeviceFirmware.install()
        FeatureLoader.appContext = RuntimeEnvironment.getApplication()
        FeatureLoader.contextReady.countDown()
    }

    private fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @OptIn(ExperimentalGlanceApi::class)
    @Test
    fun registeredWidgetShowsItsTitleAndMode() {
        val context = RuntimeEnvironment.getApplication()
        val widgetId = 7
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, CameraWidget::class.java) }
        shadowOf(AppWidgetManager.getInstance(context)).addBoundWidget(widgetId, info)
        val settings = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
        settings.cameraTitle = "Garden"
        WidgetInfoUpdater.getInstance(context).registerWidget(widgetId, context, settings)

        val glanceId = GlanceAppWidgetManager(context).getGlanceIdBy(widgetId)
        val options = Bundle().apply { putInt("semWidgetSize", 8) }
        val views = runBlocking {
            CameraWidgetTemplate().compose(context, glanceId, options, DpSize(300.dp, 150.dp))
        }
        val shown = texts(views.apply(context, FrameLayout(context)))
        assertTrue(shown.toString(), shown.contains("Garden"))
        assertTrue(shown.toString(), shown.contains(WidgetUtil.getModeTitle(context, 0, 0)))
    }
}
