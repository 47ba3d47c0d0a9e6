package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.view.View;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCameras;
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

/**
 * The back picture ratio picked in the started camera's quick settings: the preview starts again in that ratio and the
 * next picture is saved in the ratio's size (the device's picture sizes, start.device.DeviceCameras). Own sandbox and JVM
 * as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.util.CameraResolution"})
@LazyApplication(LazyLoad.ON)
public class CameraPictureRatioTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theSquareRatioRestartsThePreviewAndSavesASquarePicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-ratio"));
        Camera camera = (Camera) started.activity;
        View preview = camera.findViewById(R.id.camera_preview);
        DeviceCaptureSession before = DeviceCameraShadow.openDevices().get(0).currentSession();
        // The 1:1 item of the ratio list, dispatched as the quick-setting presenter dispatches a tapped item of its main list.
        assertTrue(CommandDispatcher.dispatch(CommandId.BACK_CAMERA_PICTURE_RATIO_SQUARE, camera.getCommandReceiverManager(),
                CommandId.QUICK_SETTING_MENU).execute());
        CameraStart.runUntil(() -> {
            DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();
            return session != before && session != null && session.isRepeating() && session.repeatingFrames() >= CameraStart.PREVIEW_FRAMES
                    && preview.getWidth() == preview.getHeight();
        }, "a square preview running again");

        String picture = CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA);

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picture, bounds);
        // The device's 1:1 picture: the sensor's height squared.
        int side = DeviceCameras.BACK.sensorHeight;
        assertEquals(side + "x" + side, bounds.outWidth + "x" + bounds.outHeight);
    }
}
