package com.sec.android.app.camera.start;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceEffectProcessorShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaScannerShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertTrue;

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
        CameraStart.switchOff();
    }

    @Test
    public void macroSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_MACRO);
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        CameraStart.runUntil(picture::isFile, "macro saving " + picture);
    }

    /**
     * Food's picture, filtered and encoded after the capture, saved as a JPEG and given to the media scanner (a sandbox
     * of its own: its own package list). The filter blurs it outside the food's rectangle (the guide around the
     * preview's middle): the scene's checkerboard keeps its edges in the middle, not at the picture's far side.
     */
    @Test
    @Config(shadows = {DeviceEffectProcessorShadow.class, DeviceMediaScannerShadow.class}, instrumentedPackages = {
            "com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.food",
            "com.samsung.android.camera.effect"})
    public void foodSavesAPicture() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_FOOD);
        String picture = CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA);
        CameraStart.runUntil(() -> isJpeg(picture) && scanned(started.application, picture), "food saving and scanning a JPEG " + picture);
        BufferedImage image = ImageIO.read(new File(picture));
        int middle = largestStep(image, 0.5, 0.6);
        int side = largestStep(image, 0.85, 1);
        assertTrue("edges in the middle (" + middle + "), blurred at the far side (" + side + ")", middle > 40 && side < 16);
    }

    /** The largest luma step between neighbours along the middle rows of the picture, in its columns from..to (of the width). */
    private static int largestStep(BufferedImage image, double from, double to) {
        int largest = 0;
        for (int y = image.getHeight() * 35 / 100; y < image.getHeight() * 65 / 100; y++) {
            for (int x = (int) (image.getWidth() * from); x + 1 < image.getWidth() * to; x++) {
                largest = Math.max(largest, Math.abs(luma(image.getRGB(x, y)) - luma(image.getRGB(x + 1, y))));
            }
        }
        return largest;
    }

    private static int luma(int rgb) {
        return (299 * ((rgb >> 16) & 0xFF) + 587 * ((rgb >> 8) & 0xFF) + 114 * (rgb & 0xFF)) / 1000;
    }

    /** Whether the media provider holds a row of the file by its name (the media scanner's; the fake provider keeps paths of its own). */
    static boolean scanned(Context context, String path) {
        try (Cursor rows = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DISPLAY_NAME + " = ?", new String[]{new File(path).getName()}, null)) {
            return rows != null && rows.getCount() == 1;
        }
    }

    private static boolean isJpeg(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
