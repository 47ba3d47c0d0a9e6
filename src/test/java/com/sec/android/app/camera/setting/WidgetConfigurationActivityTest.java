/*
 * Follows widget configuration across several activities. A configuration activity takes the
 * launcher's or the lock screen's intent and starts WidgetCustomActivity with the same widget id.
 * That activity's save button sets RESULT_OK and adds the id to the WidgetInfoUpdater map, and the
 * configuration activity finishes with OK once the result is handed back to it. Robolectric
 * records started activities instead of launching them, so each test takes the recorded intent,
 * builds the target activity from it, and delivers results by hand with receiveResult. The
 * launcher test also walks through the starting-mode picker.
 */
package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.WidgetInfoUpdater;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;

/**
 * The shadows entry applies the Wallpaper class below to every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetConfigurationActivityTest.Wallpaper.class)
public class WidgetConfigurationActivityTest {

    /**
     * The home screen's wallpaper, which the settings screen shows behind the widget's preview.
     * (Robolectric's own WallpaperManager shadow names a class of a later SDK and cannot load on 35.)
     */
    @Implements(WallpaperManager.class)
    public static class Wallpaper {
        /**
         * Every wallpaper request gets a flat dark gray drawable, whatever value of which is asked
         * for.
         */
        @Implementation
        protected Drawable getDrawable(int which) {
            return new ColorDrawable(Color.DKGRAY);
        }
    }

    @Before
    public void firmware() throws Exception {
        // Runs before each test, so both flows start with the device's features installed for the
        // application.
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    /**
     * The launcher's configure intent opens the widget's settings screen for that widget; saving
     * there registers the widget, and the configuration ends with OK.
     */
    @Test
    public void configuringAWidgetSavesItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no activity in the flow stops to ask
        // for one.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The widget id 7 is followed by the asserts below into the started intent and then into
        // the updater's map.
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClassName(app, "com.sec.android.app.camera.setting.WidgetConfigurationActivity")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7);
        WidgetConfigurationActivity configuration =
                Robolectric.buildActivity(WidgetConfigurationActivity.class, configure).setup().get();

        // The configuration activity shows no settings itself; its first action is to start
        // WidgetCustomActivity, which Robolectric records.
        Intent custom = shadowOf(configuration).getNextStartedActivity();
        assertEquals(WidgetCustomActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(7, custom.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        WidgetCustomActivity settings = Robolectric.buildActivity(WidgetCustomActivity.class, custom).setup().get();
        // Idling the main looper runs work that setup posted, so the preference fragment can be
        // found by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        // The starting mode row opens the starting mode screen, which lists the facing's modes.
        PreferenceFragmentCompat list = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentByTag("widget_settings_custom_camera");
        list.findPreference("widget_settings_custom_camera_starting_mode").performClick();
        Intent modes = shadowOf(settings).getNextStartedActivity();
        assertEquals(WidgetStartingModeActivity.class.getName(), modes.getComponent().getClassName());
        WidgetStartingModeActivity startingMode = Robolectric.buildActivity(WidgetStartingModeActivity.class, modes).setup().get();
        RecyclerView modeList = startingMode.findViewById(R.id.sub_drag_list);
        // At least two modes are needed, because the test picks the second row below.
        assertTrue(modeList.getAdapter().getItemCount() > 1);
        // Choosing the second mode and going back hands it to the widget's settings.
        modeList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        modeList.layout(0, 0, 1080, 4000);
        modeList.getChildAt(1).performClick();
        // Choosing the home/up item ends the picker, which reports its choice as an activity
        // result.
        startingMode.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(startingMode).getResultCode());
        // The result extra is expected to equal the second entry of currentValues read as an int,
        // which matches the second row that was clicked.
        assertEquals(Integer.parseInt(startingMode.currentValues[1]),
                shadowOf(startingMode).getResultIntent().getIntExtra("widget_starting_mode", -1));
        // Clicking save sets RESULT_OK on the settings activity and, as the next asserts check,
        // puts widget 7 into the WidgetInfoUpdater map.
        settings.findViewById(R.id.divider_button_layout).findViewById(R.id.action_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(WidgetInfoUpdater.getInstance(app).widgetMap.containsKey(7));

        // receiveResult delivers the settings activity's result intent to the configuration
        // activity as if the started activity had returned; only after this does it finish.
        shadowOf(configuration).receiveResult(custom, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(configuration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
    }

    /**
     * The lock screen widget's configuration, as Camera starts it for a brief widget whose settings are gone: it
     * opens the widget's settings as the lock screen's (shown over the keyguard); saving there registers the widget,
     * and the configuration ends with OK.
     */
    @Test
    public void configuringALockScreenWidgetSavesItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // Unlike the launcher intent, this one names the activity directly. It uses the literal
        // appWidgetId key, the same string as AppWidgetManager.EXTRA_APPWIDGET_ID, and adds
        // is_brief_widget.
        Intent configure = new Intent(app, WidgetLockscreenConfigurationActivity.class)
                .putExtra("appWidgetId", 8).putExtra("is_brief_widget", true);
        WidgetLockscreenConfigurationActivity configuration =
                Robolectric.buildActivity(WidgetLockscreenConfigurationActivity.class, configure).setup().get();

        Intent custom = shadowOf(configuration).getNextStartedActivity();
        assertEquals(WidgetCustomActivity.class.getName(), custom.getComponent().getClassName());
        assertEquals(8, custom.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetCustomActivity settings = Robolectric.buildActivity(WidgetCustomActivity.class, custom).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The is_brief_widget extra must carry through to WidgetCustomActivity, which marks it as
        // the lock screen's settings.
        assertTrue("lock screen settings", settings.isBriefWidget);

        settings.findViewById(R.id.divider_button_layout).findViewById(R.id.action_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(WidgetInfoUpdater.getInstance(app).widgetMap.containsKey(8));
        // The result is delivered the same way as in the launcher flow.
        shadowOf(configuration).receiveResult(custom, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertTrue(configuration.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(configuration).getResultCode());
    }
}
