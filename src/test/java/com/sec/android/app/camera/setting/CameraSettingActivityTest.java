package com.sec.android.app.camera.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;

import app.camera.settings2.CameraSettings;
import app.feature2.FeatureLoader;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.setting.repository.CameraSettingsImpl;
import com.sec.android.app.camera.shootingmode.feature.ShootingModeFeatureProviderImpl;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import launcher.CommandReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Before
    public void firmware() throws Exception {
        DeviceFirmware.install();
        Application app = RuntimeEnvironment.getApplication();
        FeatureLoader.appContext = app;
        FeatureLoader.contextReady.countDown();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * The camera's settings command hands its settings store to the settings screen, which opens
     * with the main list of preferences.
     */
    @Test
    public void theSettingsScreenOpensWithTheCamerasSettings() throws Exception {
        Camera camera = Robolectric.buildActivity(Camera.class).get();
        CameraSettingsImpl store = new CameraSettingsImpl(camera);
        ShootingModeFeatureProviderImpl capability = new ShootingModeFeatureProviderImpl();
        capability.setShootingMode(0);
        assertTrue(CommandReceiver.startCameraSettingActivity(camera, new CameraSettings(camera, store), capability, false));
        Intent intent = shadowOf(camera).getNextStartedActivity();

        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(settings.isFinishing());
        Fragment list = settings.getSupportFragmentManager().findFragmentById(R.id.listContainer);
        assertNotNull(list);
        PreferenceFragmentCompat preferences = (PreferenceFragmentCompat) list;
        assertTrue(preferences.getPreferenceScreen().getPreferenceCount() > 0);

        // A row of the list opens the sub-screen that holds it (the settings-to-keep page),
        // which shows that page's preferences.
        preferences.findPreference("settings_to_keep").performClick();
        Intent sub = shadowOf(settings).getNextStartedActivity();
        assertEquals(SubCameraSettingActivity.class.getName(), sub.getComponent().getClassName());
        SubCameraSettingActivity page = Robolectric.buildActivity(SubCameraSettingActivity.class, sub).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(page.isFinishing());
        PreferenceFragmentCompat pageList = (PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentByTag("settings_to_keep");
        assertTrue(pageList.getPreferenceScreen().getPreferenceCount() > 0);
    }
}
