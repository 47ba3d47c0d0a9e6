package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.layer.previewoverlay.guideline.GridLineView;
import com.sec.android.app.camera.setting.CompositionGuideLinesActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Grid lines from the started app: the settings' guide lines page, its switch turned on as the user taps it, shows the
 * grid over the camera's preview; turned off, the preview shows none. Own sandbox (R24: the guide lines page).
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
        CompositionGuideLinesActivity page = CameraStart.openPage(CameraStart.openSettings(started).list(), "guide_line",
                CompositionGuideLinesActivity.class);
        page.mainSwitchLayout.performClick();
        int levelOnly = Arrays.asList(page.entryValues).indexOf("2");
        CameraStart.runUntil(() -> page.listView.findViewHolderForAdapterPosition(levelOnly) != null, "the level only row");
        page.listView.findViewHolderForAdapterPosition(levelOnly).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraStart.backToCamera(started);

        GridLineView grid = grid((Camera) started.activity);
        assertTrue(grid == null || !grid.visible);
    }

    /** Opens the settings' guide lines page, taps its switch as the user does and goes back to the camera's preview. */
    private static void tapTheSwitch(CameraStart.Started started) throws Exception {
        CompositionGuideLinesActivity page = CameraStart.openPage(CameraStart.openSettings(started).list(), "guide_line",
                CompositionGuideLinesActivity.class);
        page.mainSwitchLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CameraStart.backToCamera(started);
    }

    private static GridLineView grid(Camera camera) {
        return CameraStart.find(camera.getWindow().getDecorView(), GridLineView.class);
    }
}
