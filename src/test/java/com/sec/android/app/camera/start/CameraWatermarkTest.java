package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.setting.WatermarkActivity;
import com.sec.android.app.camera.setting.WatermarkAlignmentPreference;
import com.sec.android.app.camera.start.device.DeviceCompositingProcessorShadow;
import com.sec.android.app.camera.start.device.DeviceHardwareBufferShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMotionPhotoService;
import com.sec.android.app.camera.util.SharedPreferencesHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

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
        CameraStart.switchOff();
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
        CameraStart.backToCamera(started);
        CameraStart.runUntil(camera::isShootingModeActivated, "the mode active");
        BufferedImage marked = watermarkedPicture(started);

        int w = plain.getWidth(), h = plain.getHeight();
        assertTrue("the watermark's corner is the scene", changed(plain, marked, 0, 0, w * 3 / 4, h * 3 / 4, w, h) > 0.005);
        // A caption: above and beside its corner (the centre too) the picture is the scene.
        assertTrue("the picture above the watermark's corner is not the scene", changed(plain, marked, 0, 0, 0, 0, w, h * 3 / 4) < 0.001);
        assertTrue("the picture beside the watermark's corner is not the scene", changed(plain, marked, 0, 0, 0, h * 3 / 4, w * 3 / 4, h) < 0.001);
    }

    /** The watermark page's alignment row: its right icon tapped, the app's setting is bottom right (2), the caption there. */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.core2.node.WatermarkNode",
            "com.sec.android.app.camera.setting.WatermarkActivity"})
    public void theAlignmentRowMovesTheCaption() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-watermark"));
        Camera camera = (Camera) started.activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_PRO);
        BufferedImage plain = ImageIO.read(new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA)));

        camera.getCameraSettings().set(CameraSettings.Key.WATERMARK, 1);
        CameraStart.Settings list = CameraStart.openSettings(started);
        WatermarkActivity page = CameraStart.openPage(list.list(), "watermark", WatermarkActivity.class);
        WatermarkAlignmentPreference alignment = page.detailFragment.findPreference("watermark_alignment");
        View right = CameraStart.row(page.detailFragment, "watermark_alignment").findViewById(R.id.alignment_right);
        right.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the row shows right chosen", Arrays.asList(alignment.getAlignmentViews()).contains(right));
        page.finish();
        list.controller().get().finish();
        assertEquals("the app's setting", 2, camera.getCameraSettings().get(CameraSettings.Key.WATERMARK_ALIGNMENT));

        CameraStart.backToCamera(started);
        CameraStart.runUntil(camera::isShootingModeActivated, "the mode again");
        BufferedImage marked = watermarkedPicture(started);
        int w = plain.getWidth(), h = plain.getHeight();
        // Right as the phone is held: the picture's top right, the default corner (bottom right) the scene again.
        assertTrue("the caption's corner is the scene", changed(plain, marked, 0, 0, w * 3 / 4, 0, w, h / 4) > 0.005);
        assertTrue("the caption stayed in the default corner", changed(plain, marked, 0, 0, w * 3 / 4, h * 3 / 4, w, h) < 0.001);
    }

    /**
     * The watermark's other type, the frame (the settings' "show in frame"): the saved picture is the scene, whole, inside
     * a white frame: a thin margin at three sides, a wider band at the fourth (the bottom as the phone is held) with the
     * brand's text in it. The compositor of the frame is the device's (its stand-in).
     */
    @Test
    @Config(shadows = DeviceCompositingProcessorShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.samsung.android.camera.core2.node.WatermarkNode", "com.sec.android.app.camera.util.StorageProvider"})
    public void aProPictureIsSavedInsideTheWatermarksFrame() throws Exception {
        savedInsideTheFrame(0);
    }

    /** The frame's other style (the settings' frame type B, stored 1): the scene whole inside it, its texts in its band. */
    @Test
    @Config(shadows = DeviceCompositingProcessorShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.samsung.android.camera.core2.node.WatermarkNode", "camera.watermark"})
    public void aProPictureIsSavedInsideTheWatermarksCentredFrame() throws Exception {
        savedInsideTheFrame(1);
    }

    /**
     * The centred frame on a motion photo: with the frame on, the app hands the motion photo service the frame its clip
     * takes, fitted to the clip's size (the service's answer to its start), the clip's place in it, the date in its border.
     */
    @Test
    @Config(shadows = DeviceHardwareBufferShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.samsung.vcore.sum.core.buffer.HardwareBufferHelper", "com.sec.android.app.camera.engine.capture.watermark"})
    public void aMotionPhotosClipTakesTheCentredFrame() throws Exception {
        motionPhotoInTheFrame(1);
    }

    /** The motion photo's frame A (style 0): the date in the band, at its end opposite the brand. */
    @Test
    @Config(shadows = DeviceHardwareBufferShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.samsung.vcore.sum.core.buffer.HardwareBufferHelper", "com.sec.android.app.camera.engine.capture.watermark", "camera.watermark"})
    public void aMotionPhotosClipTakesTheFrame() throws Exception {
        motionPhotoInTheFrame(0);
    }

    private static void motionPhotoInTheFrame(int style) throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-watermark"));
        Camera camera = (Camera) started.activity;
        DeviceMotionPhotoService.install();
        assertTrue(CommandDispatcher.dispatch(CommandId.MOTION_PHOTO_ON, camera.getCommandReceiverManager(), null).execute());
        CameraStart.runUntil(() -> DeviceMotionPhotoService.keptFrames() >= 5, "the preview in the motion photo service");
        frameOn(started, style);
        CameraStart.takePicture(started);

        Bundle info = DeviceMotionPhotoService.storeInfo();
        Bitmap frame = info.getParcelable("watermark-bitmap", Bitmap.class);
        Rect clip = info.getParcelable("watermark-rect", Rect.class);
        // The frame: the clip's place inside it, white around it, the brand's band at the frame's widest side.
        int[] gaps = {clip.left, clip.top, frame.getWidth() - clip.right, frame.getHeight() - clip.bottom};
        assertTrue("the clip's place " + clip + " not inside the frame", Arrays.stream(gaps).allMatch(g -> g > 0));
        assertTrue("the frame is not white", luma(frame.getPixel(1, 1)) > 235);
        assertTrue("the frame has no band", Arrays.stream(gaps).max().getAsInt() > 2 * Arrays.stream(gaps).min().getAsInt());
        // The date: B's in the thin border around the clip's place (the brand's text is further out), A's in the band beyond
        // it, at the band's end opposite the brand (ink in the band's first and last quarter); none of it on that place.
        int w = frame.getWidth(), h = frame.getHeight(), min = Arrays.stream(gaps).min().getAsInt(), inBorder = 0, onClip = 0;
        boolean side = gaps[0] + gaps[2] > gaps[1] + gaps[3];
        int[] pixels = new int[w * h], ends = new int[4];
        frame.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ink = luma(pixels[y * w + x]) < 200 ? 1 : 0;
                boolean near = x >= clip.left - min && x < clip.right + min && y >= clip.top - min && y < clip.bottom + min;
                onClip += clip.contains(x, y) ? ink : 0;
                inBorder += near && !clip.contains(x, y) ? ink : 0;
                ends[side ? y * 4 / h : x * 4 / w] += near ? 0 : ink;
            }
        }
        String found = "the date: " + inBorder + " px in the border, " + Arrays.toString(ends) + " in the band, " + onClip + " on the clip";
        assertTrue(found, (style == 1 ? inBorder > 50 : ends[0] > 50 && ends[3] > 50) && onClip == 0);
    }

    private static void savedInsideTheFrame(int style) throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-watermark"));
        CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_PRO);
        BufferedImage plain = ImageIO.read(new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA)));
        frameOn(started, style);
        BufferedImage framed = watermarkedPicture(started);

        int w = plain.getWidth(), h = plain.getHeight(), extraX = framed.getWidth() - w, extraY = framed.getHeight() - h;
        assertTrue("the picture has no frame around it", extraX > 0 && extraY > 0);
        // The scene, whole, at its place in the frame: the thin margin before it on both axes, or the band before it.
        int[][] places = {{extraY / 2, extraY / 2}, {extraX - extraY / 2, extraY / 2}, {extraX / 2, extraX / 2}, {extraX / 2, extraY - extraX / 2}};
        int[] place = java.util.Arrays.stream(places).filter(p -> p[0] >= 0 && p[1] >= 0 && changed(plain, framed, p[0], p[1], 0, 0, w, h) < 0.001)
                .findFirst().orElse(null);
        assertTrue("the scene is not whole inside the frame", place != null);
        assertTrue("the frame is not white", luma(framed.getRGB(1, 1)) > 235 && luma(framed.getRGB(framed.getWidth() - 2, framed.getHeight() - 2)) > 235);
        // The band: the frame's widest side, with the text (dark on the white; a JPEG's edge beside the scene aside).
        int dark = 0;
        long along = 0;
        for (int y = 0; y < framed.getHeight(); y += 2) {
            for (int x = 0; x < framed.getWidth(); x += 2) {
                boolean inScene = x >= place[0] - 8 && x < place[0] + w + 8 && y >= place[1] - 8 && y < place[1] + h + 8;
                boolean text = !inScene && luma(framed.getRGB(x, y)) < 100;
                dark += text ? 1 : 0;
                along += text ? (extraX > extraY ? y : x) : 0;
            }
        }
        assertTrue("the frame holds no text", dark > 1000);
        // Along the band: type A's text starts at its one end, type B's is centred.
        double centre = (double) along / dark / (extraX > extraY ? framed.getHeight() : framed.getWidth());
        assertTrue("the text at " + centre + " of the band", (Math.abs(centre - 0.5) < 0.1) == (style == 1));
    }

    /** The settings screen over the camera: the watermark on, its type "show in frame" (stored 1), the frame's style; back to the mode. */
    private static void frameOn(CameraStart.Started started, int style) throws Exception {
        Camera camera = (Camera) started.activity;
        started.controller.pause().stop();
        camera.getCameraSettings().set(CameraSettings.Key.WATERMARK, 1);
        camera.getCameraSettings().set(CameraSettings.Key.WATERMARK_TYPE, 1);
        camera.getCameraSettings().set(CameraSettings.Key.WATERMARK_FRAME_STYLE, style);
        CameraStart.backToCamera(started);
        CameraStart.runUntil(camera::isShootingModeActivated, "the mode active");
    }

    private static BufferedImage watermarkedPicture(CameraStart.Started started) throws Exception {
        return ImageIO.read(new File(CameraStart.takeWatermarkedPicture(started).getAsString(MediaStore.MediaColumns.DATA)));
    }

    /**
     * The share of the plain picture's pixels in the region (left, top to right, bottom) whose luma differs by more than a
     * JPEG's error from the other picture's at (dx, dy) further on (its pixels past the other picture's edge aside).
     */
    private static double changed(BufferedImage plain, BufferedImage other, int dx, int dy, int left, int top, int right, int bottom) {
        int changed = 0, all = 0;
        for (int y = top; y < bottom && y + dy < other.getHeight(); y += 2) {
            for (int x = left; x < right && x + dx < other.getWidth(); x += 2, all++) {
                changed += Math.abs(luma(plain.getRGB(x, y)) - luma(other.getRGB(x + dx, y + dy))) > 40 ? 1 : 0;
            }
        }
        return (double) changed / all;
    }

    private static int luma(int rgb) {
        return ((rgb >> 16 & 0xFF) * 299 + (rgb >> 8 & 0xFF) * 587 + (rgb & 0xFF) * 114) / 1000;
    }
}
