package camera.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import android.provider.MediaStore
import android.util.SizeF
import java.time.Duration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.camera2.WidgetInfo
import app.camera2.WidgetInfoUpdater
import com.sec.android.app.camera.setting.launcherwidget.CameraWidget
import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService
import com.sec.android.app.camera.start.device.DeviceFirmware
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers

/**
 * The widget update: the system's APPWIDGET_UPDATE broadcast reaches the widget receiver, which queues
 * the periodic image check and runs a Glance update that pushes the widget's views (its title and starting
 * mode) to the host.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetUpdateTest {

    @Before
    fun start() {
        DeviceFirmware.install(RuntimeEnvironment.getApplication())
    }

    /** WorkManager stays in the process: no session or periodic work of this test outlives it. */
    @After
    fun stopWork() {
        WorkManager.getInstance(RuntimeEnvironment.getApplication()).cancelAllWork().result.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View, into: MutableList<String> = ArrayList()): List<String> {
        if (view is TextView) into.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    @Test
    fun updateBroadcastQueuesTheImageCheckAndDrawsTheWidget() {
        val context = RuntimeEnvironment.getApplication()
        val widgetId = 9
        val manager = shadowOf(AppWidgetManager.getInstance(context))
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(context, CameraWidget::class.java) }
        manager.addBoundWidget(widgetId, info)
        // the home screen's side: it gives the widget its size class and its size in dp
        AppWidgetManager.getInstance(context).updateAppWidgetOptions(widgetId, Bundle().apply {
            putInt("semWidgetSize", 8)
            putParcelableArrayList(AppWidgetManager.OPTION_APPWIDGET_SIZES, arrayListOf(SizeF(300f, 150f)))
        })
        val settings = WidgetInfoUpdater.getInstance(context).getSettings(widgetId)
        settings.cameraTitle = "Porch"
        WidgetInfoUpdater.getInstance(context).registerWidget(widgetId, context, settings)

        // the system's side of the process start: it creates the manifest's startup provider first (WorkManager's
        // instance and the startup's record are static: an earlier test of this sandbox left its own)
        ReflectionHelpers.setStaticField(AppInitializer::class.java, "sInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDelegatedInstance", null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // the system's side of binding: the update service answers with its binder
        val service = Robolectric.buildService(WidgetUpdateService::class.java).create().get()
        shadowOf(context).setComponentNameAndServiceForBindService(
                ComponentName(context, WidgetUpdateService::class.java), service.onBind(null))

        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setPackage(context.packageName)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        shadowOf(Looper.getMainLooper()).idle()

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("camera_widget_worker").get()
        assertEquals(1, work.size)

        val deadline = System.currentTimeMillis() + 30_000
        while (manager.getViewFor(widgetId) == null && System.currentTimeMillis() < deadline) {
            // the session's frame clock waits on the main thread's delays: let time pass there
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        val view = manager.getViewFor(widgetId)
        assertNotNull("no views pushed for the widget", view)
        val shown = texts(view)
        assertTrue(shown.toString(), shown.contains("Porch"))
        assertTrue(shown.toString(), shown.contains(WidgetUtil.getModeTitle(context, 0, 0)))
    }

    /** A widget whose background is a picture chosen from the gallery, with no copy of it saved yet, loads that picture. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun selectedBackgroundWithNoSavedBitmapLoadsThePicture() {
        val context = RuntimeEnvironment.getApplication()
        // the process start's startup provider: WorkManager, which this class's teardown clears
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        // the gallery's side: the chosen picture, 600 x 800, in the media store
        val picture = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "porch.jpg")
            put(MediaStore.MediaColumns.WIDTH, 600)
            put(MediaStore.MediaColumns.HEIGHT, 800)
        })!!
        context.contentResolver.openOutputStream(picture)!!.use {
            Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        val settings = WidgetInfo().apply {
            changeBackgroundImage = 1
            backgroundSelectedImageUri = picture.toString()
        }

        assertNotNull(WidgetUtil.getThumbnailData(context, settings, true).bitmap)
    }
}
