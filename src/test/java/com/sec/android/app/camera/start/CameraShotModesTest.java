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
 * Pictures in the picture modes from the started app: each mode, switched to as the mode list does, takes a picture
 * that the app saves (file and media row). Each method has its own sandbox (its instrumentedPackages).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraShotModesTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    private static void savesAPicture(CommandId mode) throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        CameraStart.switchMode((Camera) started.activity, mode);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, mode + " saving " + picture);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro"})
    public void proSavesAPicture() throws Exception {
        savesAPicture(CommandId.SHOOTING_MODE_PRO);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro.proslidercontainer"})
    public void proLiteSavesAPicture() throws Exception {
        savesAPicture(CommandId.SHOOTING_MODE_PRO_LITE);
    }
}
