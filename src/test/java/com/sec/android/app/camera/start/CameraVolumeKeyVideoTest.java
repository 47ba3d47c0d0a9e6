/*
 * Starts the camera in video mode and presses volume down twice through CameraVolumeKeyTest's
 * helper. After the first press it waits until the recording can be stopped and marks the
 * resolver's insert count. After the second press it waits for a row inserted past that mark,
 * which must name a non-empty .mp4 file.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.MediaStore;
import android.view.KeyEvent;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/**
 * The volume keys as the record shutter: with "Press volume keys to" at its default, in video mode one volume key press
 * starts the recording and the next stops it; the app saves the video. Own sandbox (the key's path to the record
 * shutter), as CameraVolumeKeyTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.LayerKeyEventManager",
                "com.sec.android.app.camera.ShootingActionManager"})
@LazyApplication(LazyLoad.ON)
public class CameraVolumeKeyVideoTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void inVideoModeOneVolumeKeyPressStartsTheRecordingAndTheNextStopsIt() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start"));
        ShadowContentResolver resolver = shadowOf(started.activity.getContentResolver());

        CameraVolumeKeyTest.pressVolumeKey(started, KeyEvent.KEYCODE_VOLUME_DOWN);
        // Waiting here keeps the second press from arriving while the recording is still starting.
        CameraStart.runUntil(() -> CameraStart.stoppable(started.activity), "recording after the volume key");
        // Counted after the recording runs and before the stop, so the row found below comes from
        // the stop and not from the start.
        int inserts = resolver.getInsertStatements().size();
        CameraVolumeKeyTest.pressVolumeKey(started, KeyEvent.KEYCODE_VOLUME_DOWN);

        CameraStart.runUntil(() -> CameraStart.savedRow(resolver, inserts) != null, "the video saved after the second volume key");
        File video = new File(CameraStart.savedRow(resolver, inserts).getAsString(MediaStore.MediaColumns.DATA));
        // The .mp4 ending tells a video's row apart from a picture's, and a length over 0 shows
        // that data was written.
        assertTrue("saved: " + video, video.isFile() && video.length() > 0 && video.getName().endsWith(".mp4"));
    }
}
