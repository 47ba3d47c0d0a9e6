/*
 * Registers widgets 21 and 22, saves the settings of 21, then delivers ACTION_APPWIDGET_DELETED
 * for 21 to CameraWidget. Afterwards the stored settings key and the stored id of 21 must be gone,
 * in both preferences and the updater. Widget 22 must remain.
 */
package camera.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;

import com.sec.android.app.camera.setting.launcherwidget.CameraWidget;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUpdateService;
import com.sec.android.app.camera.start.device.DeviceFirmware;

/** Removing a widget from the home screen: the widget receiver drops its stored settings and its id. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRemovalTest {

    @Before
    public void start() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void deletedWidgetLosesItsSettingsAndId() {
        Context context = RuntimeEnvironment.getApplication();
        WidgetInfoUpdater updater = WidgetInfoUpdater.getInstance(context);
        // Two ids are registered so the stored list can be seen to keep 22 after 21 is dropped.
        updater.registerWidget(21, context, new WidgetInfo());
        updater.registerWidget(22, context, new WidgetInfo());
        // Only 21's settings are written, giving the deletion a "widget_info_21" key to remove.
        updater.saveWidgetInfo(21, context);
        // the system's side of binding: the update service answers with its binder
        WidgetUpdateService service = Robolectric.buildService(WidgetUpdateService.class).create().get();
        // Robolectric answers a bindService call for this component with the real service's
        // binder, so a bind made while handling the deletion connects.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, WidgetUpdateService.class), service.onBind(null));

        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .setComponent(new ComponentName(context, CameraWidget.class))
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 21));
        // The broadcast and any service connection callbacks are delivered on the main looper;
        // idling runs them before preferences are read.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = WidgetInfoUpdater.getPreferences(context);
        // With 21 removed, the stored id list is exactly "22", not a list that still holds a
        // separator or the old id.
        assertEquals("22", prefs.getString("widget_ids", null));
        assertFalse(prefs.contains("widget_info_21"));
        assertFalse(updater.getWidgetIds().contains(21));
    }
}
