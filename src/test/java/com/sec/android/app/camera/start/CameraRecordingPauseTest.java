package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.View;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.engine.interfaces.RecordingManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app as CameraVideoTest does and records in the video mode, pausing and resuming with the recording screen's
 * pause button: the app saves one video without the frames of the pause. A sandbox of its own (the recording session's
 * package named): a second start in one sandbox finds no storage (CameraVideoTest.aSecondRecordingIsSavedToo).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.recording.session"})
@LazyApplication(LazyLoad.ON)
public class CameraRecordingPauseTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPausedRecordingIsSavedAsOneVideoWithoutThePause() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));
        Camera camera = (Camera) started.activity;
        RecordingManager recording = camera.getEngine().getRecordingManager();

        CenterButtonView.getBinding(CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class)).buttonBackground.performClick();
        CameraStart.runUntil(() -> CameraStart.stoppable(camera), "recording");
        long start = DeviceMediaRecorderShadow.framesGiven();
        CameraStart.runUntil(() -> DeviceMediaRecorderShadow.framesGiven() >= start + 15, "15 frames recorded");
        // While recording, the side button left of the shutter pauses; tapped again, it resumes.
        View pause = CameraStart.find(camera.getWindow().getDecorView(), LeftButtonView.class).mBinding.shutterButton;
        assertTrue("the pause button shown", pause.isShown());
        pause.performClick();
        CameraStart.runUntil(() -> recording.getRecordingState() == RecordingManager.RecordingState.PAUSED, "paused");
        long paused = DeviceMediaRecorderShadow.framesGiven();
        CameraStart.runUntil(() -> DeviceMediaRecorderShadow.framesGiven() >= paused + 60, "60 frames paused");
        long resumed = DeviceMediaRecorderShadow.framesGiven();
        pause.performClick();
        CameraStart.runUntil(() -> recording.getRecordingState() == RecordingManager.RecordingState.RECORDING, "recording again");
        long again = DeviceMediaRecorderShadow.framesGiven();
        CameraStart.runUntil(() -> DeviceMediaRecorderShadow.framesGiven() >= again + 15, "15 frames recorded again");
        long given = DeviceMediaRecorderShadow.framesGiven() - start;
        ContentValues row = CameraStart.stopRecording(started);

        // One video (a Motion JPEG stream: one JPEG a frame) without the frames of the pause.
        byte[] video = Files.readAllBytes(new File(row.getAsString(MediaStore.MediaColumns.DATA)).toPath());
        int frames = 0;
        for (int i = 0; i + 2 < video.length; i++) {
            frames += video[i] == (byte) 0xFF && video[i + 1] == (byte) 0xD8 && video[i + 2] == (byte) 0xFF ? 1 : 0;
        }
        assertTrue(frames + " frames of " + given + " given, " + (resumed - paused) + " of them paused",
                frames >= 30 && frames <= given - (resumed - paused) / 2);
    }
}
