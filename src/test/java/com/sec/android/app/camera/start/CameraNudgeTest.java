package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import app.camera.settings.CommandDispatcher;
import app.camera2.DeviceUtils;

import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.shootingmodelist.ShootingModeListContainerView;
import com.sec.android.app.camera.shootingmode.more.gridlist.MoreGridListView;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.util.CameraShootingMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/**
 * The mode list's add-mode nudge: a More mode launched four times this week (the user's launch history, the test's
 * input) and a fifth from the More screen, left for a mode of the list, is offered for the list once that mode is
 * active; a tap outside the shown nudge (on the preview, through the window) dismisses it and counts a decline. A
 * sandbox of its own; the More grid's package is instrumented too, so that its launch time and the check's are on one
 * clock (the test's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = {"app.camera.dispatch", "com.sec.android.app.camera.shootingmode.more.gridlist"})
@LazyApplication(LazyLoad.ON)
public class CameraNudgeTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aTapOutsideTheShownNudgeDismissesIt() throws Exception {
        // A phone of AI version 2027.1 offers the nudge (SUPPORT_MORE_SHOOTING_MODE_NUDGE).
        DeviceFirmware.install();
        ReflectionHelpers.<Map<String, String>>getField(SemFloatingFeature.getInstance(), "mFeatures")
                .put("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION", "20271");
        Camera camera = (Camera) CameraStart.start(new File("target/start-nudge")).activity;
        Context app = camera.getApplicationContext();
        long now = ShadowSystem.currentTimeMillis();
        DeviceUtils.putPreferenceString(app, "pref_shooting_mode_nudge_launch_history", "SHOOTING_MODE_HYPER_LAPSE:"
                + (now - 40_000) + ";" + (now - 30_000) + ";" + (now - 20_000) + ";" + (now - 10_000));
        // The fifth launch: the More screen (opened as the mode list's More item does), a tap on hyperlapse's grid item.
        CommandDispatcher.dispatch(CommandId.SHOOTING_MODE_MORE, camera.getCommandReceiverManager(), null).execute();
        View[] mode = new View[1];
        CameraStart.runUntil(() -> {
            MoreGridListView grid = CameraStart.find(camera.getWindow().getDecorView(), MoreGridListView.class);
            return grid != null && (mode[0] = grid.findViewByCommandId(CommandId.SHOOTING_MODE_HYPER_LAPSE)) != null && mode[0].isShown();
        }, "the More screen showing hyperlapse");
        CameraStart.tap(mode[0]);
        int hyperlapse = CameraShootingMode.getId(CommandId.SHOOTING_MODE_HYPER_LAPSE, false);
        CameraStart.runUntil(() -> camera.getShootingModeProvider().isCurrentShootingModeId(hyperlapse)
                && camera.getShootingModeProvider().isActivated(), "in hyperlapse");
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_PHOTO);
        ShootingModeListContainerView list = CameraStart.find(camera.getWindow().getDecorView(), ShootingModeListContainerView.class);
        CameraStart.runUntil(() -> list.nudgeShown, "the add-mode nudge shown");
        assertTrue("the nudge on screen", list.nudgeButton.isShown());

        CameraStart.tapPreview(camera);
        CameraStart.runUntil(() -> !list.nudgeButton.isShown(), "the nudge dismissed");
        assertEquals("SHOOTING_MODE_HYPER_LAPSE:1", DeviceUtils.getPreferenceString(app, "pref_shooting_mode_nudge_declined_count", ""));
    }
}
