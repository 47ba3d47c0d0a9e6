package com.sec.android.app.camera.start;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * Photo mode's QR detection as the app runs it (its QR setting on by default): a code held up in
 * front of the started camera is read from the preview and its popup shows the text. The start
 * takes a sandbox of its own (the photo mode's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.photo"})
@LazyApplication(LazyLoad.ON)
public class CameraQrTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        Frame.showCode(null);
        System.clearProperty("local.junit_test");
    }

    @Test
    public void photoModeReadsACodeInThePreview() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        Frame.showCode("https://example.org/photo-qr");
        CameraStart.runUntil(() -> CameraQrTileTest.shows(started.activity.getWindow().getDecorView(),
                "https://example.org/photo-qr"), "showing the code's text");
    }
}
