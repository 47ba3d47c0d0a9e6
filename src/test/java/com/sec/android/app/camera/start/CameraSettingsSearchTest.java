package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.SettingReceiverActivity;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.CameraSettingActivity;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * A settings search hit (SettingReceiverActivity, as CustomIndexablesSearchProviderTest's hit starts it) starts Camera
 * from the application settings: Camera opens its settings screen for its result, at the hit's row, and starts no
 * engine; back on that screen closes the camera as well, to the Settings app. Its own sandbox (the settings
 * launcher's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "launcher")
@LazyApplication(LazyLoad.ON)
public class CameraSettingsSearchTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aSearchHitOpensTheSettingsAtItsRowWithoutTheCamera() throws Exception {
        DeviceFirmware.install();
        Application app = RuntimeEnvironment.getApplication();
        String key = CameraSettings.Key.KEEP_CAMERA_MODE.getPreferenceKey();
        Robolectric.buildActivity(SettingReceiverActivity.class, new Intent().putExtra(":settings:fragment_args_key", key)).create();
        Intent hit = shadowOf(app).getNextStartedActivity();

        Camera camera = (Camera) CameraStart.start(new File("target/start-search"), launch -> hit, 0).activity;

        ShadowActivity.IntentForResult opened = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(CameraSettingActivity.class.getName(), opened.intent.getComponent().getClassName());
        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The hit's row is on the settings-to-keep page: that page opens with the row highlighted.
        Bundle page = shadowOf(settings).getNextStartedActivity().getBundleExtra("camera-parcel");
        assertEquals("settings_to_keep", page.getString(SubCameraSettingActivity.FRAGMENT_NAME));
        assertEquals(key, page.getString("preferenceKey_search_highlight"));
        assertTrue("no camera open", DeviceCameraShadow.openDevices().isEmpty());

        settings.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(camera).receiveResult(opened.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        assertTrue(settings.isFinishing() && camera.isFinishing());
    }
}
