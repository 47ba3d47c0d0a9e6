/*
 * Drives the started app through its settings to a saved picture, then checks the file by reading
 * its HEIF boxes at fixed byte offsets. The test opens the settings list, then the save options
 * page, clicks the HEIF preference, returns to the camera and takes a picture; the media row gives
 * the file's path and type. The boxes helper walks box headers to map each box type to its offset.
 * Reads at fixed offsets from those positions then pick out the brand, handler, item coding, image
 * size and the item's bytes, which are decoded as a JPEG.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.preference.PreferenceFragmentCompat;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceCameras;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * High efficiency pictures from the started app: the settings' save options page's HEIF switch, turned on as the user
 * taps it, makes the next picture a HEIF file (.heic, its media row image/heic). Own sandbox (the save options
 * page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.SaveOptionsFragment")
@LazyApplication(LazyLoad.ON)
public class CameraHeifTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theHeifSwitchSavesTheNextPictureAsHeif() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-heif"));
        Camera camera = (Camera) started.activity;

        // The settings cover the camera; the save options row opens its page, whose HEIF switch the user turns on.
        PreferenceFragmentCompat list = CameraStart.openSettings(started).list();
        SubCameraSettingActivity page = CameraStart.openPage(list, "save_options", SubCameraSettingActivity.class);
        ((PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentByTag("save_options"))
                .findPreference("heif").performClick();
        // Runs the main looper's queued work from the click, so the new setting is handled before
        // the camera is shown again.
        shadowOf(Looper.getMainLooper()).idle();

        // Back to the camera: its preview runs again, then the shutter.
        CameraStart.backToCamera(started);
        // Returning restarts the preview, so the shutter is pressed only once a shooting mode is
        // active and capture is available again.
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        ContentValues row = CameraStart.takePicture(started);

        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(picture.getName(), picture.getName().endsWith(".heic"));
        assertEquals("image/heic", row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
        byte[] file = Files.readAllBytes(picture.toPath());
        ByteBuffer heif = ByteBuffer.wrap(file);
        Map<String, Integer> top = boxes(heif, 0, 3);
        assertEquals(List.of("ftyp", "meta", "mdat"), List.copyOf(top.keySet()));
        assertEquals("the HEIF brand", "mif1", fourCc(heif, 8));
        // The meta box carries a version and flags after its 8-byte header, so its first child
        // starts 12 bytes in.
        Map<String, Integer> meta = boxes(heif, top.get("meta") + 12, 5);
        assertEquals(List.of("hdlr", "pitm", "iinf", "iloc", "iprp"), List.copyOf(meta.keySet()));
        assertEquals("pict", fourCc(heif, meta.get("hdlr") + 16));
        // Skips iinf's header, version, flags and 2-byte entry count (14 bytes), then 16 bytes
        // into the first item entry to reach its item type.
        assertEquals("the item's coding", "jpeg", fourCc(heif, meta.get("iinf") + 14 + 16));
        // The first child of iprp is its property container; the first property inside that is
        // expected to be ispe, 8 header bytes further on.
        int ispe = meta.get("iprp") + 8 + 8;
        assertEquals("ispe", fourCc(heif, ispe + 4));
        int iloc = meta.get("iloc");
        // Reads the first extent's offset at +22 and its length at +26, which holds for an iloc
        // laid out with 4-byte offsets and lengths and no base offset.
        BufferedImage item = ImageIO.read(new ByteArrayInputStream(file, heif.getInt(iloc + 22), heif.getInt(iloc + 26)));
        String size = DeviceCameras.BACK.sensorWidth + "x" + DeviceCameras.BACK.sensorHeight;
        assertEquals("the picture's size", size, heif.getInt(ispe + 12) + "x" + heif.getInt(ispe + 16));
        assertEquals("the item's picture", size, item.getWidth() + "x" + item.getHeight());
    }

    /** The types and offsets of the given count of boxes from the offset on. */
    private static Map<String, Integer> boxes(ByteBuffer file, int at, int count) {
        Map<String, Integer> boxes = new LinkedHashMap<>();
        // Each box starts with its big-endian size, so adding it to at reaches the next box; a
        // repeated type keeps its first position in the order but takes the later offset.
        for (int i = 0; i < count; i++, at += file.getInt(at)) {
            boxes.put(fourCc(file, at + 4), at);
        }
        return boxes;
    }

    private static String fourCc(ByteBuffer file, int at) {
        // ISO-8859-1 maps each byte to one char, so the four type bytes become a four-character
        // string; the offset indexes the wrapped array directly.
        return new String(file.array(), at, 4, StandardCharsets.ISO_8859_1);
    }
}
