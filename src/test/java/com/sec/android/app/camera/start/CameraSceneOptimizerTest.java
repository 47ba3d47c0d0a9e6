package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceFragmentCompat;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * The scene optimizer from the started app: its switch on the settings' quality optimization page, tapped as the user
 * does, turns the camera's scene optimizer off; tapped again, on. Own sandbox (R24: the quality optimization page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.AdvancedIntelligentOptionsFragment")
@LazyApplication(LazyLoad.ON)
public class CameraSceneOptimizerTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void theSceneOptimizerSwitchTurnsTheCamerasSceneOptimizerOffAndOn() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-scene-optimizer"));
        CameraSettings settings = ((Camera) started.activity).getCameraSettings();
        int before = settings.get(CameraSettings.Key.SCENE_OPTIMIZER);

        tapTheSwitch(started);
        assertEquals(1 - before, settings.get(CameraSettings.Key.SCENE_OPTIMIZER));
        tapTheSwitch(started);
        assertEquals(before, settings.get(CameraSettings.Key.SCENE_OPTIMIZER));
    }

    /** Opens the settings' quality optimization page, taps its scene optimizer row as the user does and goes back to the camera. */
    private static void tapTheSwitch(CameraStart.Started started) throws Exception {
        SubCameraSettingActivity page = CameraStart.openPage(CameraStart.openSettings(started).list(), "quality_optimization",
                SubCameraSettingActivity.class);
        CameraStart.tapRow((PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout),
                "scene_optimizer");
        CameraStart.backToCamera(started);
    }
}
