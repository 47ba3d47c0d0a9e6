package com.sec.android.app.camera.start;

import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;

/**
 * A portrait picture from the start: the mode list's portrait (the dual bokeh camera over the main and ultra-wide
 * cameras), the shutter, the dual bokeh processing of both cameras' frames, the file and its media row. Own sandbox
 * and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.portrait"})
@LazyApplication(LazyLoad.ON)
public class CameraPortraitTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPortraitPictureIsSaved() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_PORTRAIT);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(() -> jpegEnd(picture), "portrait saving " + picture);
        // The scene's sky is the picture's left columns (the sensor is turned a quarter): blue, from the YUV picture's chroma.
        BufferedImage image = ImageIO.read(picture);
        long red = 0, blue = 0;
        for (int y = 0; y < image.getHeight(); y += 8) {
            for (int x = 0; x < image.getWidth() / 10; x += 8) {
                red += image.getRGB(x, y) >> 16 & 0xFF;
                blue += image.getRGB(x, y) & 0xFF;
            }
        }
        assertTrue("the sky is blue (red " + red + ", blue " + blue + ")", blue > red);
    }

    /** Whether the file ends as a whole JPEG does (its end marker). */
    private static boolean jpegEnd(File file) {
        try (RandomAccessFile jpeg = new RandomAccessFile(file, "r")) {
            jpeg.seek(jpeg.length() - 2);
            return jpeg.readUnsignedShort() == 0xFFD9;
        } catch (IOException e) {
            return false;
        }
    }
}
