package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import app.camera.settings.CommandDispatcher;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceHardwareBufferShadow;
import com.sec.android.app.camera.start.device.DeviceMotionPhotoService;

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

import javax.imageio.ImageIO;

/**
 * Motion photo from the started app: turned on as the quick setting dispatches it, the shutter's picture is saved as a
 * motion photo (the JPEG followed by the video of the moments before the shot, its row marked). The phone's motion
 * photo service (DeviceMotionPhotoService) makes the video from the preview that the app writes into its surface through
 * vcore SUM's hardware buffer copy (DeviceHardwareBufferShadow), whose class gives the test its own sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = DeviceHardwareBufferShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
                "com.samsung.vcore.sum.core.buffer.HardwareBufferHelper"})
@LazyApplication(LazyLoad.ON)
public class CameraMotionPhotoTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void theShutterSavesAMotionPhoto() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        DeviceMotionPhotoService.install();
        assertTrue(CommandDispatcher.dispatch(CommandId.MOTION_PHOTO_ON, camera.getCommandReceiverManager(), null).execute());
        assertEquals(1, camera.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO));
        CameraStart.runUntil(() -> DeviceMotionPhotoService.keptFrames() >= 5, "the preview in the motion photo service");

        ContentValues row = CameraStart.takePicture(started);

        byte[] picture = Files.readAllBytes(new File(row.getAsString(MediaStore.MediaColumns.DATA)).toPath());
        String bytes = new String(picture, StandardCharsets.ISO_8859_1);
        int ftyp = bytes.indexOf("ftyp");
        int mdat = bytes.indexOf("mdat", Math.max(ftyp, 0));
        assertTrue("a JPEG, then a video: " + picture.length + " bytes, 'ftyp' at " + ftyp + ", 'mdat' at " + mdat,
                bytes.startsWith("\u00FF\u00D8") && ftyp > 4 && mdat > ftyp);
        assertEquals("the video's frames to the file's end", picture.length - mdat + 4, ByteBuffer.wrap(picture, mdat - 4, 4).getInt());
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(picture, mdat + 4, picture.length - mdat - 4));
        assertEquals("the video's first frame: the preview the app kept", 1440, first.getWidth());
        assertEquals(Integer.valueOf(2608), row.getAsInteger("sef_file_type"));
    }
}
