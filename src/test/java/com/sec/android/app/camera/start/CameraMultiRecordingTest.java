package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMultiProcessorShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * Multi recording from the started app, as CameraVideoTest records in video mode: the mode is switched to as the mode
 * list does, the record shutter records through the multi-camera processor (its recording surface) and the app saves
 * the video (file and media row). Own sandbox (the processor's package) and JVM as CameraVideoTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceMultiProcessorShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.effect"})
@LazyApplication(LazyLoad.ON)
public class CameraMultiRecordingTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void theRecordShutterRecordsAMultiRecordingThatTheAppSaves() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        assertTrue("multi recording", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_MULTI_RECORDING));

        ContentValues row = CameraStart.recordVideo(started, Duration.ofSeconds(1));

        File video = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, video.isFile() && video.length() > 0);
    }
}
