/*
 * Checks that a 2-second back timer delays the picture. The timer command is dispatched as the
 * quick setting would dispatch it, and a shutter tap then starts a countdown that the timer view
 * shows. The number of insert statements recorded before the tap is the baseline for every
 * savedRow check, so only a row saved after the tap counts. The main looper's clock is moved past
 * the two seconds, and the saved file must start as a JPEG.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.layer.lanroria.timer.TimerView;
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
import java.time.Duration;

/**
 * The back timer from the started app: with the timer set as the quick setting sets it, a shutter tap starts a
 * countdown that the screen shows, and the picture is taken and saved when it ends, not before. Own sandbox and JVM as
 * CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.engine.capture.ShutterTimerManagerImpl"})
@LazyApplication(LazyLoad.ON)
public class CameraTimerTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theShutterTakesThePictureWhenTheTimerRunsOut() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;
        // execute must return true, or the timer is not set and the tap below would take an
        // immediate picture.
        assertTrue(CommandDispatcher.dispatch(CommandId.BACK_TIMER_2S, camera.getCommandReceiverManager(), null).execute());
        View screen = started.activity.getWindow().getDecorView();
        ShadowContentResolver resolver = shadowOf(started.activity.getContentResolver());
        // Baseline taken before the tap; any startup inserts stay below it.
        int inserts = resolver.getInsertStatements().size();

        CenterButtonView.getBinding(CameraStart.find(screen, CenterButtonView.class)).buttonBackground.performClick();
        // Waits until the timer view exists and shows its number, proving the tap started a
        // countdown rather than a capture.
        CameraStart.runUntil(() -> counting(screen), "counting down");
        assertNull("saved during the countdown", CameraStart.savedRow(resolver, inserts));
        assertTrue("a picture taken during the countdown", camera.getEngine().getCaptureManager().isAllTakePictureSequenceCompleted());

        // Advancing the main looper's clock by the timer's 2 s runs the delayed tasks that end the
        // countdown and trigger the capture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        CameraStart.runUntil(() -> CameraStart.savedRow(resolver, inserts) != null, "the picture saved after the countdown");
        try (InputStream in = new FileInputStream(CameraStart.savedRow(resolver, inserts).getAsString(MediaStore.MediaColumns.DATA))) {
            // Java evaluates the operands left to right, so the first byte 0xFF shifted by 8 and
            // OR'd with 0xD8 gives 0xFFD8, the JPEG start-of-image marker.
            assertEquals("a JPEG", 0xFFD8, (in.read() << 8) | in.read());
        }
    }

    /** Whether the screen shows the timer's number. */
    private static boolean counting(View screen) {
        TimerView timer = CameraStart.find(screen, TimerView.class);
        // The timer view may not be in the tree yet, so null counts as not counting.
        return timer != null && timer.binding.imageSwitcher.getVisibility() == View.VISIBLE;
    }
}
