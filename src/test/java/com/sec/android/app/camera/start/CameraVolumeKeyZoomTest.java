/*
 * Starts the camera with the real-spinner-selection property on, opens the settings list and its
 * shooting-method page, and clicks the zoom choice in the volume-key row's list. It then closes
 * both settings screens and returns to the camera. Once the shutter is ready, it checks that the
 * app holds the zoom setting and records the zoom value and the resolver's insert count. It
 * presses volume up and waits for the zoom value to rise; no new media row and no capture in
 * progress may follow.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/**
 * "Press volume keys to" set to zoom (the shooting methods page's row): a volume key pressed on the started camera zooms
 * (the zoom value the app holds rises) and takes no picture. A sandbox of its own: the setting stays with the app's state, apart from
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
        CameraStart.switchOff();
        // Cleared after each test because a system property lasts for the whole JVM and would
        // otherwise reach later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void setToZoomAVolumeKeyPressZoomsInAndTakesNoPicture() throws Exception {
        // Set before the camera starts, so it is in place when the settings screens build their
        // lists.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        CameraSettings settings = camera.getCameraSettings();

        // The settings list's shooting methods row opens its page; its "Press volume keys to" row picks zoom.
        CameraStart.Settings list = CameraStart.openSettings(started);
        FragmentActivity page = CameraStart.openPage(list.list(), "shooting_method", SubCameraSettingActivity.class);
        ListView choices = CameraStart.choices((PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout), "volume_key_to");
        // Checks that the index constant matches the Zoom label before clicking that position, so
        // a reordered list fails here instead of picking another choice.
        assertEquals("the choices", "Zoom", choices.getItemAtPosition(CameraSettings.VOLUME_KEY_TO_ZOOM));
        // Clicks by adapter position, passing the child view at the same index. The two agree only
        // while the list shows its first items unscrolled.
        choices.performItemClick(choices.getChildAt(CameraSettings.VOLUME_KEY_TO_ZOOM), CameraSettings.VOLUME_KEY_TO_ZOOM, 0);
        // Runs the work the click posted on the main looper, so the choice is stored before the
        // screens close.
        shadowOf(Looper.getMainLooper()).idle();
        page.finish();
        list.controller().get().finish();

        CameraStart.backToCamera(started);
        // The setting check and the zoom baseline come after this wait, so both are read from the
        // camera once it is back and ready.
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        assertEquals("the app's setting", CameraSettings.VOLUME_KEY_TO_ZOOM, settings.get(CameraSettings.Key.VOLUME_KEY_TO));
        // The baseline read before the press; the wait below needs a strictly larger value. For
        // example, a baseline of 10 is met by 11 but not by 10.
        int zoom = settings.get(CameraSettings.Key.ZOOM_VALUE);
        ShadowContentResolver resolver = shadowOf(started.activity.getContentResolver());
        int inserts = resolver.getInsertStatements().size();

        CameraVolumeKeyTest.pressVolumeKey(started, KeyEvent.KEYCODE_VOLUME_UP);

        // The baseline is copied into the message too, so a timeout shows where the zoom started.
        CameraStart.runUntil(() -> settings.get(CameraSettings.Key.ZOOM_VALUE) > zoom, "zoomed in after the volume key (from " + zoom + ")");
        // Checked only after the zoom rose, so any capture that the key might have started has had
        // that long to insert its row.
        assertEquals("no picture", null, CameraStart.savedRow(resolver, inserts));
        // A capture still in progress would not yet show as a row, so this covers what the row
        // check cannot.
        assertFalse("capturing", ((Camera) started.activity).isCapturing());
    }
}
