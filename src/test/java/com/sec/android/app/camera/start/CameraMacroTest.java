package com.sec.android.app.camera.start;

import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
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
 * Macro from the started app: the mode, switched to as the mode list does, takes a picture on the macro camera that the
 * app saves (file and media row). Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.macro"})
@LazyApplication(LazyLoad.ON)
public class CameraMacroTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void macroSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_MACRO);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, "macro saving " + picture);
    }
}
