/*
 * Starts the camera app in a Robolectric sandbox, waits for the preview, taps its middle and waits
 * until the AE/AF manager reports the touch focus. It then reads the requests the emulated
 * device's capture session recorded and passes if any of them starts an AF trigger with an AF
 * region holding the sensor's centre.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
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
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Touch to focus: a tap on the middle of the preview (through the window) focuses there (touch AE/AF). Own sandbox and JVM:
 * it would share MediaRouter's static state with another start test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = {"com.sec.android.app.camera.layer.previewoverlay.aeaf"})
@LazyApplication(LazyLoad.ON)
public class CameraFocusTest {

    // JUnit runs this after the test whether it passed or failed, so the switch-off is reached
    // even when runUntil or the assertion throws.
    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aTapOnThePreviewAsksTheDeviceToFocusThere() throws Exception {
        // A separate output directory keeps this test's files apart from the other start tests'.
        CameraStart.Started started = CameraStart.start(new File("target/start-focus"));
        Camera camera = (Camera) started.activity;
        // The session is taken before the tap, and the requests checked later are those recorded
        // on it.
        DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();
        // The tap takes effect only while the mode is active and the engine previews (AeAfPresenter.isTouchEventAvailable).
        CameraStart.untilPreviewing(camera);
        CameraStart.tapPreview(camera);

        // The captured requests are read only after this state is reached, not while the tap is
        // still being handled.
        CameraStart.runUntil(() -> camera.getEngine().getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED,
                "the tapped point in focus");
        // For an active array of 4000x3000, the centre is (2000, 1500), and a region Rect(1800,
        // 1300, 2200, 1700) contains it.
        Rect sensor = camera.getSystemService(CameraManager.class).getCameraCharacteristics("0")
                .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        List<CaptureRequest> captured = session.capturedRequests();
        // One matching request is enough. A request without AF regions is rejected before its
        // regions are streamed.
        assertTrue("no AF trigger with an AF region around the sensor's middle " + sensor + ": " + captured.stream().map(r ->
                r.get(CaptureRequest.CONTROL_AF_TRIGGER) + " " + Arrays.toString(r.get(CaptureRequest.CONTROL_AF_REGIONS)))
                .collect(Collectors.toList()), captured.stream().anyMatch(r ->
                Integer.valueOf(CameraMetadata.CONTROL_AF_TRIGGER_START).equals(r.get(CaptureRequest.CONTROL_AF_TRIGGER))
                        && r.get(CaptureRequest.CONTROL_AF_REGIONS) != null && Arrays.stream(r.get(CaptureRequest.CONTROL_AF_REGIONS))
                        .map(MeteringRectangle::getRect).anyMatch(m -> m.contains(sensor.centerX(), sensor.centerY()))));
    }
}
