package com.sec.android.app.camera.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sec.android.app.camera.executor.action.ActionIds;
import com.sec.android.app.camera.start.device.DeviceFirmware;

/** The assistant actions through WelnetixExecutor: a mode check answered off the camera, a camera intent queued for the camera it starts. */
@RunWith(RobolectricTestRunner.class)
public class AssistantActionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        DeviceFirmware.install(app);
        // as CameraApplication.onCreate does
        WelnetixExecutor.getInstance().init(app);
    }

    @Test
    public void theAssistantsModeCheckIsAnsweredWithTheCamerasModesAndVersion() throws Exception {
        BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        WelnetixExecutor.getInstance().runAction(app, ActionIds.ACTION_CHECK_MODE.getId(), new Bundle(), answers::add);

        // the action's steps run on the main looper, its work on the action thread
        String answer = null;
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            answer = answers.poll(100, TimeUnit.MILLISECONDS);
        }
        // the back camera's modes (the More list's only there but the multi and dual recordings; pro lite answers under its
        // shortcut name "Pro", hyperlapse under "Calnelia"), then the front's, then the version
        assertNotNull(answer);
        assertTrue(answer, answer.contains("\"resultStatus\":\"true\",\"resultDescription\":"
                + "\"Portrait:true,Photo:true,Video:true,Pro:true,Pro:true,Panorama:true,Food:true,Night:true,Single_take:true,Multi_recording:true,"
                + "Dual_view_recording:true,Dual_recording:true,Super_slow_motion:true,Slow_motion:true,Calnelia:true,Pro_video:true,"
                + "Pro_lite_video:true,Portrait_video:true,Macro:true"
                + "+Portrait:true,Photo:true,Video:true,Multi_recording:true,Dual_view_recording:true,Dual_recording:true+Ver:"));
    }

    @Test
    public void aStillImageIntentQueuesTheModeChangeAndStartsTheCameraForIt() throws Exception {

        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA)
                .setClassName(app, AssistantActionActivity.class.getName());
        ActivityController<AssistantActionActivity> controller =
                Robolectric.buildActivity(AssistantActionActivity.class, intent).setup();

        assertTrue(controller.get().isFinishing());
        assertTrue(WelnetixExecutor.getInstance().isRunning());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sec.android.app.camera.Camera", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from-welnetix", false));
    }
}
