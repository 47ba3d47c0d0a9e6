/*
 * Starts the camera in video mode and starts a recording by clicking the center shutter's
 * background. It then sends one camera-key press, as a down and an up event dispatched straight to
 * the activity. The test waits on the shadow content resolver for a row inserted after the press
 * and checks that the recorder shadow still reports recording. It reads that row's file for the
 * JPEG start marker, and only then stops the recording through CameraStart and checks that the
 * video file has bytes. JUnit runs CameraStart.switchOff after each test, whether it passes or
 * fails.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Starts the app as CameraVideoTest does and takes a picture during a recording in the video mode with the camera key (a
 * shutter press while recording): the app saves the picture while the recording goes on, and the video after the stop.
 * A sandbox of its own (the capture controller's package named): a second recording start in one JVM finds no storage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.capture.SingleCaptureController"})
@LazyApplication(LazyLoad.ON)
public class CameraVideoSnapshotTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPictureTakenWhileRecordingIsSavedAndTheRecordingGoesOn() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));
        Camera camera = (Camera) started.activity;
        ShadowContentResolver resolver = shadowOf(camera.getContentResolver());

        // The click goes to the button's background view, taken from the center button's binding.
        // The wait below lets the recording reach a stoppable state before the key is sent.
        CenterButtonView.getBinding(CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class)).buttonBackground.performClick();
        CameraStart.runUntil(() -> CameraStart.stoppable(camera), "recording");
        // Counted while recording, so that the row looked for later is one inserted after this
        // point, such as the snapshot's, and not one from the start.
        int inserts = resolver.getInsertStatements().size();
        long down = SystemClock.uptimeMillis();
        // The up event comes 80 ms after the down with the same down time, making one short press.
        // Each dispatch must return true, meaning the activity took the event.
        assertTrue("the key down taken", camera.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CAMERA, 0)));
        assertTrue("the key up taken", camera.dispatchKeyEvent(new KeyEvent(down, down + 80, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CAMERA, 0)));

        CameraStart.runUntil(() -> CameraStart.savedRow(resolver, inserts) != null, "the picture saved while recording");
        // Checked as soon as the picture's row appears: the snapshot must not have stopped the
        // recorder.
        assertTrue("still recording", DeviceMediaRecorderShadow.isRecording());
        File picture = new File(CameraStart.savedRow(resolver, inserts).getAsString(MediaStore.MediaColumns.DATA));
        try (InputStream in = new FileInputStream(picture)) {
            // Reads two bytes as one big-endian value: 0xFF then 0xD8 give (0xFF << 8) | 0xD8 =
            // 0xFFD8, the JPEG start-of-image marker. An empty file gives -1 from both reads, and
            // (-1 << 8) | -1 = -1 fails the check.
            assertEquals("a JPEG: " + picture, 0xFFD8, (in.read() << 8) | in.read());
        }
        // Stopped only after the picture checks, so the picture is shown to be saved while the
        // recording ran. The returned values are the video's media row.
        ContentValues video = CameraStart.stopRecording(started);
        assertTrue("the video saved", new File(video.getAsString(MediaStore.MediaColumns.DATA)).length() > 0);
    }
}
