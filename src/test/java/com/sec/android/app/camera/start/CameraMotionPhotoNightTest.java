/*
 * Starts the app, installs the motion photo service, turns motion photo on through the dispatched
 * command and waits for the service to hold preview frames. It then darkens the scene and waits
 * for the night button to be shown and the motion photo setting to read 0. Next it takes a
 * picture, waits for the file and checks that the file has no motion photo data. Last, it waits
 * for new preview frames after the shot. The scene's light is set through Frame's static method,
 * so the teardown restores room light for whatever runs next in the JVM.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.media.SemExtendedFormat;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceHardwareBufferShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;
import com.sec.android.app.camera.start.device.DeviceMotionPhotoService;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.Map;

/**
 * Motion photo in the dark: with motion photo on, the scene turning dark brings the photo night condition, which turns
 * motion photo off (its stop request); the shutter's picture is still saved, without motion photo data, and the preview
 * goes on. Own sandbox (the engine's request package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {DeviceHardwareBufferShadow.class, PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class,
                DeviceMediaScannerShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
                "com.samsung.vcore.sum.core.buffer.HardwareBufferHelper", "com.sec.android.app.camera.engine.core.request"})
@LazyApplication(LazyLoad.ON)
public class CameraMotionPhotoNightTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.lightScene(Frame.ROOM_LUX);
    }

    @Test
    public void theNightConditionStopsMotionPhotoAndThePictureIsSaved() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        // Installed before motion photo is turned on, and checked through its kept frames below.
        DeviceMotionPhotoService.install();
        // The command's execute result must be true, the same way the quick setting dispatches it.
        assertTrue(CommandDispatcher.dispatch(CommandId.MOTION_PHOTO_ON, camera.getCommandReceiverManager(), null).execute());
        // Proves motion photo was running, so the later setting of 0 comes from the darkness
        // rather than from motion photo never having started.
        CameraStart.runUntil(() -> DeviceMotionPhotoService.keptFrames() >= 5, "the preview in the motion photo service");

        // Far below Frame.ROOM_LUX, the level the teardown restores.
        Frame.lightScene(0.1);
        // Looked up once; a null result makes the wait below time out instead of throwing.
        View nightButton = camera.findViewById(R.id.photo_night_button);
        CameraStart.runUntil(() -> nightButton != null && nightButton.isShown()
                && camera.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO) == 0, "motion photo off in the dark");

        ContentValues row = CameraStart.takePicture(started);
        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, "saving the night picture " + row);
        // Null from getData means the saved picture carries no motion photo data under that key.
        assertNull("the dark picture's motion photo data",
                SemExtendedFormat.getData(picture, SemExtendedFormatUtils.KeyName.MOTION_PHOTO_DATA));
        // Marked after the save, so the wait below needs frames produced after the picture.
        Map<DeviceCaptureSession, Long> frames = CameraStart.previewFrameMark();
        CameraStart.runUntil(() -> CameraStart.previewFramesSince(frames) >= CameraStart.PREVIEW_FRAMES,
                "the preview going on after the picture");
    }
}
