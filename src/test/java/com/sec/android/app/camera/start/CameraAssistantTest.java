package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.executor.AssistantActionActivity;
import com.sec.android.app.camera.executor.WelnetixExecutor;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * The assistant's video camera entry: AssistantActionActivity, started with VIDEO_CAMERA, queues its action and starts
 * Camera as WelnetixExecutor does; the started Camera runs the queued action: a plain start changes to video mode, a
 * voice start also records (after the executor's timer count). Each method its own sandbox: two starts in one
 * sandbox would share MediaRouter's static state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraAssistantTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.executor"})
    public void theVideoCameraIntentStartsTheCameraInVideoMode() throws Exception {
        DeviceFirmware.install();
        var app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(AssistantActionActivity.class,
                new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA).setClassName(app, AssistantActionActivity.class.getName())).setup();
        Intent started = shadowOf(app).getNextStartedActivity();

        Camera camera = (Camera) CameraStart.start(new File("target/start-assistant"), launch -> started).activity;

        CameraStart.runUntil(() -> camera.shootingModeController.isCurrentShootingModeId(1)
                && !WelnetixExecutor.getInstance().isRunning(), "in video mode, the action done");
    }

    /** Said to the assistant ("record a video"): the voice session starts the entry, the camera records; stopped, the video is saved. */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.executor.action"},
            shadows = VoiceTaskShadow.class)
    public void theAssistantsVoiceRequestForAVideoRecordsOne() throws Exception {
        DeviceFirmware.install();
        var app = RuntimeEnvironment.getApplication();
        ActivityController<AssistantActionActivity> entry = Robolectric.buildActivity(AssistantActionActivity.class,
                new Intent(MediaStore.INTENT_ACTION_VIDEO_CAMERA).setClassName(app, AssistantActionActivity.class.getName())
                        .putExtra("com.google.assistant.extra.CAMERA_OPEN_ONLY", false)).create().start();
        shadowOf(entry.get()).initializeVoiceInteractor();
        entry.resume();
        Intent started = shadowOf(app).getNextStartedActivity();

        CameraStart.Started camera = CameraStart.start(new File("target/start-assistant"), launch -> started);

        CameraStart.runUntil(() -> ((Camera) camera.activity).shootingModeController.isCurrentShootingModeId(1)
                && DeviceMediaRecorderShadow.isRecording() && !WelnetixExecutor.getInstance().isRunning(), "recording");
        ContentValues row = CameraStart.stopRecording(camera);
        File video = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, video.isFile() && video.length() > 0);
    }

    /**
     * Stands in for the system's record of voice tasks (ActivityClient.isRootVoiceInteraction): an activity that a voice
     * session started holds its voice interactor and is the root of its voice task.
     */
    @Implements(className = "android.app.ActivityClient", isInAndroidSdk = false)
    public static class VoiceTaskShadow {
        @Implementation
        protected boolean isRootVoiceInteraction(IBinder token) {
            Activity activity = ActivityThread.currentActivityThread().getActivity(token);
            return activity != null && activity.getVoiceInteractor() != null;
        }
    }
}
