package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.setting.CompositionGuideLinesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid lines from the started app: the settings' guide lines page, its switch turned on as the user taps it, shows the
 * grid over the camera's preview; turned off, the preview shows none. Own sandbox (the guide lines page).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.CompositionGuideLinesActivity")
@LazyApplication(LazyLoad.ON)
public class CameraGuideLinesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theGuideLinesSwitchShowsTheGridOverThePreviewUntilItIsOff() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-guidelines"));
        Camera camera = (Camera) started.activity;

        tapTheSwitch(started);
        CameraStart.runUntil(() -> grid(camera) != null, "the grid shown");
        assertEquals(camera.getPreviewManager().getPreviewLayoutRect(), grid(camera).gridRect);

        tapTheSwitch(started);
        assertNull(grid(camera));
    }

    @Test
    public void guideLinesLeftOnShowTheGridWhenTheCameraStartsAgain() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-guidelines-again"));
        tapTheSwitch(started);
        started.controller.pause().stop().destroy();

        Camera again = (Camera) CameraStart.launch(started.application, Camera.class, started.activity.getIntent(),
                new File("target/start-guidelines-again"), new ArrayList<>()).activity;
        assertEquals(again.getPreviewManager().getPreviewLayoutRect(), grid(again).gridRect);
    }

    @Test
    public void theLevelOnlyTypeDrawsNoGrid() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-guidelines-level"));
        pickTheLevelOnlyType(started);

        GridLineView grid = grid((Camera) started.activity);
        assertTrue(grid == null || !grid.visible);
    }

    @Test
    public void theLevelOnlyTypeShowsTheLevelFollowingTheTilt() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-guidelines-tilt"));
        Camera camera = (Camera) started.activity;
        pickTheLevelOnlyType(started);
        CameraStart.untilPreviewing(camera);
        SensorManager sensors = camera.getSystemService(SensorManager.class);
        CameraStart.runUntil(() -> !shadowOf(sensors).getListeners().isEmpty(), "the accelerometer listened to");
        LevelMeter level = CameraStart.find(camera.getWindow().getDecorView(), LevelMeter.class);
        View guide = level.getChildAt(2); // the guide that moves with the tilt (the layout's third image)
        float size = camera.getResources().getDimension(R.dimen.level_guide_center_guide_image_size);

        tilt(sensors, 0f, 2f); // tipped toward the user: the guide below the middle
        CameraStart.runUntil(() -> guide.isShown(), "the level shown");
        assertEquals((level.getWidth() - size) / 2, guide.getX(), 1f);
        assertTrue(guide.getY() > (level.getHeight() - size) / 2 + size);

        Thread.sleep(100); // the app reads the accelerometer at most every 60 ms
        tilt(sensors, 0f, -2f); // the mean of the two readings: level, the guide back in the middle
        CameraStart.runUntil(() -> Math.abs(guide.getY() - (level.getHeight() - size) / 2) < 1f, "the guide in the middle");
    }

    /** The phone's accelerometer reads the given tilt (m/s² along the screen's x and y; the rest of g along z). */
    private static void tilt(SensorManager sensors, float x, float y) {
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        float z = (float) Math.sqrt(SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH - x * x - y * y);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setTimestamp(System.nanoTime()).setValues(new float[] {x, y, z}).build());
    }

    /** Opens the settings' guide lines page, taps its switch as the user does and goes back to the camera's preview. */
    private static void tapTheSwitch(CameraStart.Started started) throws Exception {
        CompositionGuideLinesActivity page = CameraStart.openPage(CameraStart.openSettings(started).list(), "guide_line",
                CompositionGuideLinesActivity.class);
        page.mainSwitchLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraStart.backToCamera(started);
    }

    /** Opens the settings' guide lines page, switches it on, picks the level only type (entry value 2) and goes back. */
    private static void pickTheLevelOnlyType(CameraStart.Started started) throws Exception {
        CompositionGuideLinesActivity page = CameraStart.openPage(CameraStart.openSettings(started).list(), "guide_line",
                CompositionGuideLinesActivity.class);
        page.mainSwitchLayout.performClick();
        int levelOnly = Arrays.asList(page.entryValues).indexOf("2");
        CameraStart.runUntil(() -> page.listView.findViewHolderForAdapterPosition(levelOnly) != null, "the level only row");
        page.listView.findViewHolderForAdapterPosition(levelOnly).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraStart.backToCamera(started);
    }

    private static GridLineView grid(Camera camera) {
        return CameraStart.find(camera.getWindow().getDecorView(), GridLineView.class);
    }
}
