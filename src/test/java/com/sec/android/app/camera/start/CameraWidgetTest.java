/*
 * Registers a widget with a starting mode and facing, turns its tap intent into the launch of
 * WidgetActivity, and starts Camera with the intent that activity forwards for a result. The test
 * then checks that the started camera took the widget's facing and mode. Each test's output goes
 * under its own directory, and the camera is switched off after every test.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.WidgetActivity;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.util.CameraShootingMode;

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

import app.camera2.WidgetInfo;
import app.camera2.WidgetInfoUpdater;
import camera.widget.ColorStyle;
import camera.widget.WidgetUtil;

/**
 * A tap on a set-up camera widget (video, front): WidgetActivity hands Camera the widget's mode and facing, and the
 * started camera runs in that mode on the front camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "camera.widget"})
@LazyApplication(LazyLoad.ON)
public class CameraWidgetTest {

    // Runs after each test, whether it passes or fails, to switch off what CameraStart.start
    // began.
    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aWidgetTapStartsTheCameraInItsModeAndFacing() throws Exception {
        // The lambda supplies the intent Camera is started with: here, the one WidgetActivity
        // passes on, not a plain launch.
        Camera camera = (Camera) CameraStart.start(new File("target/start-widget"), launch -> {
            Context context = RuntimeEnvironment.getApplication();
            WidgetInfo settings = new WidgetInfo();
            settings.startingMode = 3;
            settings.cameraFacing = 1;
            // The widget is registered under id 21 before its intent is built. The same id at 311
            // ties the tap to these settings.
            WidgetInfoUpdater.getInstance(context).registerWidget(21, context, settings);
            Intent tap = WidgetUtil.createWidgetIntent(context, true, 21, ColorStyle.COLORFUL);
            // setup() takes WidgetActivity through its start, during which it starts Camera for a
            // result. The shadow hands back that request so its intent can be returned.
            return shadowOf(Robolectric.buildActivity(WidgetActivity.class, tap).setup().get())
                    .getNextStartedActivityForResult().intent;
        }).activity;

        // Expects the cameraFacing of 1 set at 309.
        assertEquals("front camera", 1, camera.cameraSettings2.getCameraFacing());
        // The test expects startingMode 3 at 308 to open video mode.
        assertTrue("in video mode", camera.getShootingModeProvider()
                .isCurrentShootingModeId(CameraShootingMode.getId(CommandId.SHOOTING_MODE_VIDEO, true)));
    }
}
