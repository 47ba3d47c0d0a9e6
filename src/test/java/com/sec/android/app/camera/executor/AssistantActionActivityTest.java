package com.sec.android.app.camera.executor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sec.android.app.camera.start.device.DeviceFirmware;

import app.feature2.FeatureLoader;

/** An assistant's camera intent reaches the executor, which queues the action and brings up the camera for it. */
@RunWith(RobolectricTestRunner.class)
public class AssistantActionActivityTest {

    @Test
    public void aStillImageIntentQueuesTheModeChangeAndStartsTheCameraForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceFirmware.install();
        FeatureLoader.appContext = app;
        FeatureLoader.contextReady.countDown();
        // as CameraApplication.onCreate does
        WelnetixExecutor.getInstance().init(app);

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
