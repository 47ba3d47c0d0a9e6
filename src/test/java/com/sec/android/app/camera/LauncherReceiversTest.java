/*
 * Sends broadcasts through the application and idles the main looper so the manifest receivers
 * run. Then it checks their effects: the settings activity's enabled state and the latest toast.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The top-level receivers get the broadcasts that the manifest registers them for. */
@RunWith(RobolectricTestRunner.class)
public class LauncherReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivery happens on the main looper. Without idle(), the receivers would not yet have run
     * when the asserts read their effects.
     */
    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void easyModeHidesTheSettingsActivityAndLeavingItShowsItAgain() {
        ComponentName settings = new ComponentName(app, "com.sec.android.app.camera.CameraSettingActivity");
        PackageManager pm = app.getPackageManager();

        // Worked case: with easy_mode_switch at 0, the change broadcast leaves the settings
        // activity disabled. Setting it to 1 and sending the camera variant enables the activity
        // again.
        Settings.System.putInt(app.getContentResolver(), "easy_mode_switch", 0);
        send(new Intent("com.samsung.launcher.action.EASY_MODE_CHANGE"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(settings));

        Settings.System.putInt(app.getContentResolver(), "easy_mode_switch", 1);
        send(new Intent("com.samsung.launcher.action.EASY_MODE_CHANGE_CAMERA"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(settings));
    }

    @Test
    public void aSentChatMessageIsToasted() {
        // A true "result" extra is answered with a toast of the shared-message string.
        send(new Intent("com.sec.chaton.chat.background.MESSAGE_SEND_RESULT").putExtra("result", true));
        assertEquals(app.getString(R.string.chaton_shared), ShadowToast.getTextOfLatestToast());
    }
}
