package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import androidx.preference.PreferenceFragmentCompat;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The scene optimizer from the started app: its switch on the settings' quality optimization page, tapped as the user
 * does, turns the camera's scene optimizer off; tapped again, on. Own sandbox (the quality optimization page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.AdvancedIntelligentOptionsFragment")
@LazyApplication(LazyLoad.ON)
public class CameraSceneOptimizerTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theSceneOptimizerSwitchTurnsTheCamerasSceneOptimizerOffAndOn() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-scene-optimizer"));
        CameraSettings settings = ((Camera) started.activity).getCameraSettings();
        int before = settings.get(CameraSettings.Key.SCENE_OPTIMIZER);

        tapTheSwitch(started);
        assertEquals(1 - before, settings.get(CameraSettings.Key.SCENE_OPTIMIZER));
        assertEquals("scene detection asked of the device", before == 1 ? -2 : 0, sceneDetectionAsked(started));
        tapTheSwitch(started);
        assertEquals(before, settings.get(CameraSettings.Key.SCENE_OPTIMIZER));
        assertEquals("scene detection asked of the device", before == 1 ? 0 : -2, sceneDetectionAsked(started));
    }

    /**
     * Takes a picture in the camera's photo mode and gives the scene optimizer's state that its still capture asked of
     * the device (SceneDetectionCallbackManager: the scene detection info's second value, -2 off, 0 on).
     */
    private static long sceneDetectionAsked(CameraStart.Started started) throws Exception {
        Camera camera = (Camera) started.activity;
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();
        CameraStart.takePicture(started);
        List<CaptureRequest> stills = session.capturedRequests().stream().filter(r -> Integer.valueOf(
                CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE).equals(r.get(CaptureRequest.CONTROL_CAPTURE_INTENT)))
                .collect(Collectors.toList());
        return stills.get(stills.size() - 1).get(SemCaptureRequest.sceneDetectionInfo)[1];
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
