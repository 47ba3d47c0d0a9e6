package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.media.MediaCodecInfo;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;
import com.sec.android.app.camera.util.ImageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app as CameraStartTest does, switches to the video mode as the mode list does
 * (Camera.changeShootingMode), and records: the record shutter starts and stops the recording,
 * and the app saves the video (its file and media row); the app's latest item (what the widgets show) is the video,
 * read back from the phone's media provider, with its first frame for a thumbnail. The app keeps static state across starts
 * that Robolectric does not reset: naming the recording's package (instrumented anyway) gives the
 * test a sandbox of its own, as CameraBroadcastTest does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.recording"})
@LazyApplication(LazyLoad.ON)
public class CameraVideoTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theRecordShutterRecordsAVideoThatTheAppSaves() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));
        Camera camera = (Camera) started.activity;

        ContentValues row = CameraStart.recordVideo(started, Duration.ofSeconds(1));

        File video = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, video.isFile() && video.length() > 0);
        // A plain video: 8-bit H.264 (HDR10+ is off by default).
        assertEquals(String.valueOf(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh), DeviceMediaRecorderShadow.parameter("video-param-encoder-profile"));
        // What the quick view, the thumbnail button and the gallery manager read (CameraContext.getLatestMedia).
        CameraStart.runUntil(() -> camera.getLatestMedia() != null && video.getPath().equals(camera.getLatestMedia().getImagePath()), "the video as the latest item");
        assertNotNull("the latest item's thumbnail", camera.getLatestMedia().getThumbnail());
    }

    /**
     * Records, stops and records again in one use of the app: both videos are saved. A sandbox of its own (a name
     * under a listed package is dropped and gives none): the app keeps the internal storage's path of its first start in
     * the sandbox (StorageProvider's static map), each test gets a new external storage folder with StatFs figures for
     * it alone, so a later start in the sandbox finds no storage.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.recording",
            "com.sec.android.app.camera.util.StorageProvider"})
    public void aSecondRecordingIsSavedToo() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));
        Camera camera = (Camera) started.activity;

        File first = new File(CameraStart.recordVideo(started, Duration.ofSeconds(1)).getAsString(MediaStore.MediaColumns.DATA));
        // The user records again once the screen shows the first video as the latest item (saved in the background).
        CameraStart.runUntil(() -> camera.getLatestMedia() != null && first.getPath().equals(camera.getLatestMedia().getImagePath()), "the first video as the latest item");
        File second = new File(CameraStart.recordVideo(started, Duration.ofSeconds(1)).getAsString(MediaStore.MediaColumns.DATA));

        assertTrue("two videos: " + first + ", " + second, !first.equals(second) && first.length() > 0 && second.length() > 0);
    }

    /** The gallery lists a saved video by the name that the phone's media provider keeps for it: its file's name. */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.recording",
            "com.sec.android.app.camera.util.DatabaseUtil"})
    public void aRecordedVideoIsListedByItsFileName() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));

        String path = CameraStart.recordVideo(started, Duration.ofSeconds(1)).getAsString(MediaStore.MediaColumns.DATA);

        try (Cursor row = started.activity.getContentResolver().query(ImageUtils.DB_SEC_MEDIA_URI,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, MediaStore.MediaColumns.DATA + " = ?", new String[]{path}, null)) {
            assertTrue("the video's row: " + path, row != null && row.moveToFirst());
            assertEquals(new File(path).getName(), row.getString(0));
        }
    }
}
