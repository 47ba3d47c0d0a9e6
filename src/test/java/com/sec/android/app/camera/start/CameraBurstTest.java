package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.preference.PreferenceManager;

import app.feature2.CameraFeature;
import app.feature2.FeatureLoader;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.KeyScreenLayerManager;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Starts the app as CameraPictureTest does, with "swipe shutter button to" set to burst shots, and swipes the shutter
 * down: the burst runs while the finger holds the swipe and stops at its end; its pictures are saved through the app's
 * path, each a JPEG with its media row in one burst group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.photo.BurstShotManager"})
@LazyApplication(LazyLoad.ON)
public class CameraBurstTest {

    private static final Uri SECMEDIA = Uri.parse("content://secmedia/media");

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void swipingTheShutterDownTakesABurstUntilTheSwipeEnds() throws Exception {
        // A phone that offers the swipe setting has quick take (photo mode registers the swipe down with it): this
        // sandbox's camera feature table says so before the app reads it. The user has set the swipe to take burst shots
        // (kept in the app's preferences) before this start.
        DeviceFirmware.install();
        FeatureLoader.features.put(CameraFeature.SUPPORT_QUICK_TAKE.name(), new HashMap<>(Map.of("value", "true")));
        CameraStart.Started started = CameraStart.start(new File("target/start"), launch -> {
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(
                    CameraSettings.Key.SWIPE_SHUTTER_BUTTON_TO.getPreferenceKey(), String.valueOf(CameraSettings.SWIPE_SHUTTER_BUTTON_TO_BURST_SHOTS)).commit();
            return launch;
        });
        Camera camera = (Camera) started.activity;
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        File folder = new File(com.sec.android.app.camera.util.ImageUtils.getImageSavingDir(0));
        int before = pictures(folder);
        CenterButtonView centerButton = CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class);
        View shutter = CenterButtonView.getBinding(centerButton).buttonBackground;
        // The finger goes down on the shutter (the tap's picture is asked for at once) and moves down off it: the
        // shutter lets go of the press and the app cancels that picture on its request queue, which the swipe waits for.
        float x = shutter.getWidth() / 2f;
        float y = shutter.getHeight() / 2f;
        float off = shutter.getHeight() / 2f + ViewConfiguration.get(camera).getScaledTouchSlop() + 1;
        // The shutter's touch down asks for nothing until the mode is active and a capture available (the start only waits
        // for the preview).
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        long down = SystemClock.uptimeMillis();
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        CameraStart.runUntil(() -> centerButton.getCenterButtonState() != KeyScreenLayerManager.CenterButtonState.IDLE, "the tap's picture asked for");
        for (int step = 1; step <= 2; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + off + step, 0));
        }
        CameraStart.runUntil(() -> !camera.isCapturing() && camera.isCaptureAvailable(), "the tap's picture cancelled");
        // The finger goes on down past the pull-down threshold and the shutter's size, a frame a move.
        float pull = 2 * (camera.getResources().getDimension(R.dimen.base_menu_center_button_pull_down_threshold)
                + camera.getResources().getDimension(R.dimen.base_menu_center_button_size));
        for (int step = 1; step <= 8; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + off + pull * step / 8, 0));
        }
        // Held down: the burst's pictures are written one after another.
        CameraStart.runUntil(() -> pictures(folder) >= before + 3, "three pictures of the burst written while the swipe is held");
        shutter.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + off + pull, 0));
        // The swipe's end stops the burst; its rows are inserted at once, one group, one for each picture.
        CameraStart.runUntil(() -> {
            int rows = burstRows(camera);
            return rows > 1 && rows == pictures(folder) - before;
        }, "the burst's rows saved");
        int taken = pictures(folder) - before;
        long later = System.nanoTime() + CameraStart.TIMEOUT.toNanos() / 20;
        CameraStart.runUntil(() -> System.nanoTime() > later, "a further wait");
        assertEquals("no picture after the swipe's end", taken, pictures(folder) - before);
        assertEquals("no row after the swipe's end", taken, burstRows(camera));
        try (Cursor rows = camera.getContentResolver().query(SECMEDIA, new String[]{"_data", "burst_group_id"}, "burst_group_id IS NOT NULL", null, null)) {
            rows.moveToFirst();
            String group = rows.getString(1);
            do {
                assertEquals("one burst group", group, rows.getString(1));
                byte[] head = new byte[2];
                try (InputStream in = new FileInputStream(rows.getString(0))) {
                    assertEquals(2, in.read(head));
                }
                assertTrue("a JPEG: " + rows.getString(0), (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8);
            } while (rows.moveToNext());
        }
    }

    private static int burstRows(Camera camera) {
        try (Cursor rows = camera.getContentResolver().query(SECMEDIA, null, "burst_group_id IS NOT NULL", null, null)) {
            return rows == null ? 0 : rows.getCount();
        } catch (RuntimeException noRowYet) {
            return 0;
        }
    }

    static int pictures(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".jpg"));
        return files == null ? 0 : files.length;
    }
}
