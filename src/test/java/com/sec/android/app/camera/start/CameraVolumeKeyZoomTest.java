package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/**
 * "Press volume keys to" set to zoom: a volume key pressed on the started camera zooms (the zoom value the app holds
 * rises) and takes no picture. A sandbox of its own: the setting stays with the app's state, apart from
 * CameraVolumeKeyTest's default.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.LayerKeyEventManager",
                "com.sec.android.app.camera.layer.keyscreen.zoom.ZoomPresenter"})
@LazyApplication(LazyLoad.ON)
public class CameraVolumeKeyZoomTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void setToZoomAVolumeKeyPressZoomsInAndTakesNoPicture() throws Exception {
        // Set before the launch as the settings screen stores "Press volume keys to" (ShootingMethodFragment): a string.
        CameraStart.Started started = CameraStart.start(new File("target/start"), launch -> {
            SharedPreferencesHelper.savePreferences(RuntimeEnvironment.getApplication(), CameraSettings.Key.VOLUME_KEY_TO.getPreferenceKey(), "1");
            return launch;
        });
        CameraSettings settings = ((Camera) started.activity).getCameraSettings();
        int zoom = settings.get(CameraSettings.Key.ZOOM_VALUE);
        ShadowContentResolver resolver = shadowOf(started.activity.getContentResolver());
        int inserts = resolver.getInsertStatements().size();

        CameraVolumeKeyTest.pressVolumeKey(started, KeyEvent.KEYCODE_VOLUME_UP);

        CameraStart.runUntil(() -> settings.get(CameraSettings.Key.ZOOM_VALUE) > zoom, "zoomed in after the volume key (from " + zoom + ")");
        assertEquals("no picture", null, CameraStart.savedRow(resolver, inserts));
        assertFalse("capturing", ((Camera) started.activity).isCapturing());
    }
}
