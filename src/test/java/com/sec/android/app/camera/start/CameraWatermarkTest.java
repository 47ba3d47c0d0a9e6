package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * The watermark of the settings screen: with it on (and its text), a picture of pro mode (the maker with the watermark
 * node chain) is saved with the text drawn into it as a caption, in the corner where the overlay goes (the picture's
 * bottom right: its bottom left as the phone is held); the rest of the picture is the scene as without the watermark.
 * The overlay's text is drawn by the host's graphics (NATIVE). Own sandbox (the watermark node instrumented).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.core2.node.WatermarkNode"})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
public class CameraWatermarkTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void aProPictureIsSavedWithTheWatermarkInItsCorner() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-watermark"));
        Camera camera = (Camera) started.activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_PRO);
        BufferedImage plain = ImageIO.read(new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA)));

        // The settings screen covers the camera while the user turns the watermark on and types its text.
        started.controller.pause().stop();
        camera.getCameraSettings().set(CameraSettings.Key.WATERMARK, 1);
        SharedPreferencesHelper.savePreferences(camera.getApplicationContext(), "watermark_subtext", "Shot on a host");
        long frames = CameraStart.previewFrames();
        started.controller.restart().resume();
        CameraStart.runUntil(() -> CameraStart.previewFrames() >= frames + 10 && camera.isShootingModeActivated(), "the preview again");
        ShadowContentResolver resolver = shadowOf(started.application.getContentResolver());
        int before = resolver.getInsertStatements().size();
        CameraStart.takePicture(started);
        // The original (the non-destruction copy) is inserted first, the saved picture's row (its file in _data) after it.
        ContentValues[] row = new ContentValues[1];
        CameraStart.runUntil(() -> (row[0] = resolver.getInsertStatements().stream().skip(before).map(i -> i.getContentValues())
                .filter(v -> v.containsKey(MediaStore.MediaColumns.DATA)).findFirst().orElse(null)) != null, "the picture's row");
        BufferedImage marked = ImageIO.read(new File(row[0].getAsString(MediaStore.MediaColumns.DATA)));

        int w = plain.getWidth(), h = plain.getHeight();
        assertTrue("the watermark's corner is the scene", changed(plain, marked, w * 3 / 4, h * 3 / 4, w, h) > 0.005);
        // A caption: above and beside its corner (the centre too) the picture is the scene.
        assertTrue("the picture above the watermark's corner is not the scene", changed(plain, marked, 0, 0, w, h * 3 / 4) < 0.001);
        assertTrue("the picture beside the watermark's corner is not the scene", changed(plain, marked, 0, h * 3 / 4, w * 3 / 4, h) < 0.001);
    }

    /** The share of the region's pixels whose luma differs between the two pictures by more than a JPEG's error. */
    private static double changed(BufferedImage plain, BufferedImage marked, int left, int top, int right, int bottom) {
        int changed = 0, all = 0;
        for (int y = top; y < bottom; y += 2) {
            for (int x = left; x < right; x += 2, all++) {
                if (Math.abs(luma(plain.getRGB(x, y)) - luma(marked.getRGB(x, y))) > 40) {
                    changed++;
                }
            }
        }
        return (double) changed / all;
    }

    private static int luma(int rgb) {
        return ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
    }
}
