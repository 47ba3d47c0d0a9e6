package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;

import app.camera.settings.CommandDispatcher;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.samsung.android.motionphoto.utils.SEFParser;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceHardwareBufferShadow;
import com.sec.android.app.camera.start.device.DeviceMotionPhotoService;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.util.SemExtendedFormatUtils;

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
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Motion photo from the started app: turned on as the quick setting dispatches it, the shutter's picture is saved as a
 * motion photo (the JPEG with the video of the moments around the shot as its motion photo data, its row marked). The
 * phone's motion photo service (DeviceMotionPhotoService) makes the video from the preview that the app writes into its
 * surface through vcore SUM's hardware buffer copy (DeviceHardwareBufferShadow), whose class gives the test its own
 * sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = DeviceHardwareBufferShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
                "com.samsung.vcore.sum.core.buffer.HardwareBufferHelper"})
@LazyApplication(LazyLoad.ON)
public class CameraMotionPhotoTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.showCode(null);
    }

    @Test
    public void theShutterSavesAMotionPhoto() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        DeviceMotionPhotoService.install();
        // The motion photo settings' "before 1.5 s and after 1.5 s" (the phone offers both capture modes).
        camera.getCameraSettings().set(CameraSettings.Key.MOTION_PHOTO_CAPTURE_MODE, 0);
        assertTrue(CommandDispatcher.dispatch(CommandId.MOTION_PHOTO_ON, camera.getCommandReceiverManager(), null).execute());
        assertEquals(1, camera.getCameraSettings().get(CameraSettings.Key.MOTION_PHOTO));
        CameraStart.runUntil(() -> DeviceMotionPhotoService.keptFrames() >= 5, "the preview in the motion photo service");

        // A card is held up once the service has the shot: the clip's frames after the shot show it.
        Thread cardUp = new Thread(() -> {
            try {
                if (DeviceMotionPhotoService.awaitStore(CameraStart.TIMEOUT)) {
                    Frame.showCode("after the shot");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        cardUp.start();
        ContentValues row = CameraStart.takePicture(started);
        cardUp.join();

        File picture = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        // The clip read as the app's own SEF parser finds it in the picture's trailer.
        SEFParser.DataPosition clip;
        try (FileInputStream in = new FileInputStream(picture)) {
            clip = new SEFParser(in.getFD()).getDataPosition(SemExtendedFormatUtils.KeyName.MOTION_PHOTO_DATA);
        }
        assertNotNull("the picture's motion photo data", clip);
        byte[] video = Arrays.copyOfRange(Files.readAllBytes(picture.toPath()), (int) clip.getOffset(),
                (int) (clip.getOffset() + clip.getLength()));
        ByteBuffer mp4 = ByteBuffer.wrap(video);
        List<String> boxes = new ArrayList<>();
        int moov = 0;
        for (int at = 0; at < video.length; at += mp4.getInt(at)) {
            boxes.add(new String(video, at + 4, 4, StandardCharsets.ISO_8859_1));
            moov = at;
        }
        assertEquals("the video's boxes, to its end", List.of("ftyp", "mdat", "moov"), boxes);
        String moovBox = new String(video, moov, video.length - moov, StandardCharsets.ISO_8859_1);
        int sizes = moov + moovBox.indexOf("stsz") + 12;
        int frames = mp4.getInt(sizes);
        int first = mp4.getInt(moov + moovBox.indexOf("stco") + 12);
        int last = first;
        for (int i = 0; i < frames - 1; i++) {
            last += mp4.getInt(sizes + 4 + 4 * i);
        }
        BufferedImage before = ImageIO.read(new ByteArrayInputStream(video, first, mp4.getInt(sizes + 4)));
        BufferedImage after = ImageIO.read(new ByteArrayInputStream(video, last, mp4.getInt(sizes + 4 * frames)));
        assertEquals("the video's first frame: the preview the app kept", 1440, before.getWidth());
        assertNull("the video's first frame: before the card", code(before));
        assertEquals("the video goes on after the shot: its last frame shows the card", "after the shot", code(after));
        assertEquals(Integer.valueOf(2608), row.getAsInteger("sef_file_type"));
    }

    private static String code(BufferedImage image) {
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
