package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.AeAfManager;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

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
 * The back flash set on as the quick setting's flash button sets it: the picture's still capture asks the device for the
 * flash (auto exposure with the flash always on). Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.AeAfManagerImpl"})
@LazyApplication(LazyLoad.ON)
public class CameraFlashTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    private static CameraStart.Started startWithTheFlashOn(File outDir) throws Exception {
        CameraStart.Started started = CameraStart.start(outDir);
        Camera camera = (Camera) started.activity;
        // The quick setting is refused (false) until the mode is activated and the engine previews (CameraErrorTest).
        boolean[] flashOn = {false};
        CameraStart.runUntil(() -> flashOn[0] || (flashOn[0] = CommandDispatcher.dispatch(CommandId.BACK_FLASH_ON,
                camera.getCommandReceiverManager(), CommandId.QUICK_SETTING_MENU).execute()), "the flash on");
        return started;
    }

    @Test
    public void theFlashSetOnAsksTheDeviceForTheFlashInThePicturesCapture() throws Exception {
        CameraStart.Started started = startWithTheFlashOn(new File("target/start-flash"));
        DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();

        CameraStart.takePicture(started);

        List<CaptureRequest> captured = session.capturedRequests();
        assertTrue("no still capture asked for the flash (intent/AE mode/flash mode): " + captured.stream().map(r ->
                r.get(CaptureRequest.CONTROL_CAPTURE_INTENT) + "/" + r.get(CaptureRequest.CONTROL_AE_MODE) + "/"
                        + r.get(CaptureRequest.FLASH_MODE)).collect(Collectors.toList()), captured.stream().anyMatch(r ->
                Integer.valueOf(CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE).equals(r.get(CaptureRequest.CONTROL_CAPTURE_INTENT))
                        && Integer.valueOf(CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH).equals(r.get(CaptureRequest.CONTROL_AE_MODE))));
    }

    /**
     * A tap on the middle of the preview focuses there (touch AE/AF): the shutter then asks the device for the AE
     * precapture alone (the focus is set) and the flash picture is saved. A sandbox of its own: it would share
     * MediaRouter's static state with another start test's.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.previewoverlay.aeaf"})
    public void aTapOnThePreviewThenTheShutterSavesTheFlashPicture() throws Exception {
        CameraStart.Started started = startWithTheFlashOn(new File("target/start-flash-touch"));
        Camera camera = (Camera) started.activity;
        CameraStart.tapPreview(camera);
        CameraStart.runUntil(() -> camera.getEngine().getAeAfManager().getAeAfUiState() == AeAfManager.AeAfUiState.TOUCH_AE_AF_FOCUSED,
                "the tapped point in focus");
        DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();

        CameraStart.takePicture(started);

        List<CaptureRequest> captured = session.capturedRequests();
        assertTrue("no AE precapture alone reached the device (AE precapture/AF trigger): " + captured.stream().map(r ->
                r.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER) + "/" + r.get(CaptureRequest.CONTROL_AF_TRIGGER))
                .collect(Collectors.toList()), captured.stream().anyMatch(r ->
                Integer.valueOf(CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_START).equals(r.get(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER))
                        && !Integer.valueOf(CameraMetadata.CONTROL_AF_TRIGGER_START).equals(r.get(CaptureRequest.CONTROL_AF_TRIGGER))));
    }
}
