/*
 * Starts the camera in its default mode and presses volume down as a key-down and key-up pair sent
 * to the activity. It then waits until the shadow content resolver holds a row inserted after the
 * press; that row's file must exist and begin with the JPEG marker. The static pressVolumeKey
 * sends the same press for any key code and is shared with the volume-key video and zoom tests in
 * this package.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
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
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * The volume keys as the shutter: with "Press volume keys to" at its default, a volume key pressed on the started
 * camera takes a picture that the app saves. Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.layer.LayerKeyEventManager"})
@LazyApplication(LazyLoad.ON)
public class CameraVolumeKeyTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aVolumeKeyPressTakesAPictureThatTheAppSaves() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        ShadowContentResolver resolver = shadowOf(started.activity.getContentResolver());
        // A mark taken before the press. savedRow is given it so the picture's row can be told
        // apart from rows the start inserted.
        int inserts = resolver.getInsertStatements().size();

        long down = SystemClock.uptimeMillis();
        assertTrue("the key down taken", started.activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN, 0)));
        assertTrue("the key up taken", started.activity.dispatchKeyEvent(new KeyEvent(down, down + 80, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN, 0)));

        // Polled, since the row need not exist yet when dispatch returns.
        CameraStart.runUntil(() -> CameraStart.savedRow(resolver, inserts) != null, "the picture saved after the volume key");
        File picture = new File(CameraStart.savedRow(resolver, inserts).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + picture, picture.isFile());
        try (InputStream in = new FileInputStream(picture)) {
            // Two bytes read as one big-endian value; a file starting 0xFF 0xD8 gives 0xFFD8.
            assertEquals("a JPEG", 0xFFD8, (in.read() << 8) | in.read());
        }
    }

    // Sends one short press: a down, then an up 80 ms later with the same down time, asserting
    // that the activity took each event. The caller waits for any effect itself.
    static void pressVolumeKey(CameraStart.Started started, int keyCode) {
        long down = SystemClock.uptimeMillis();
        assertTrue("the key down taken", started.activity.dispatchKeyEvent(new KeyEvent(down, down, KeyEvent.ACTION_DOWN, keyCode, 0)));
        assertTrue("the key up taken", started.activity.dispatchKeyEvent(new KeyEvent(down, down + 80, KeyEvent.ACTION_UP, keyCode, 0)));
    }
}
