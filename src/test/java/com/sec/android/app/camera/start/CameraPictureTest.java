package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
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
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Starts the app as CameraStartTest does and taps the shutter: the picture goes through the app's
 * own path (capture request, the device's JPEG, the file and its media row). The app keeps static
 * state across starts that Robolectric does not reset, so this test runs in a JVM of its own. The
 * picture's buffers reach core2 through its native surface and image libraries (core2's picture
 * stand-in, the device's image library).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = "com.samsung.android.camera.core2.util.ImageUtils")
@LazyApplication(LazyLoad.ON)
public class CameraPictureTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void theShutterTakesAPictureThatTheAppSaves() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        ContentValues row = CameraStart.takePicture(started);

        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, picture.isFile());
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(picture)) {
            assertEquals(2, in.read(head));
        }
        assertEquals("a JPEG", 0xFFD8, ((head[0] & 0xFF) << 8) | (head[1] & 0xFF));
    }
}
