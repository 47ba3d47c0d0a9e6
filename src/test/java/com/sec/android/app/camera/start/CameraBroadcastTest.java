package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraAssistantNoticeActivity;
import com.sec.android.app.camera.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Starts the app as CameraStartTest does and sends a broadcast to the running camera: the receiver
 * that the camera registers on resume (CameraActionReceiver) hands it to its handler. The app keeps
 * static state across starts that Robolectric does not reset, so this start takes a sandbox of its
 * own: naming the receiver's package (instrumented anyway) sets its configuration apart from
 * CameraStartTest's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "app.camera.events")
@LazyApplication(LazyLoad.ON)
public class CameraBroadcastTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aCallAnsweredDuringRecordingReachesTheCamerasSettings() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        Camera camera = (Camera) started.activity;

        started.application.sendBroadcast(new Intent("com.samsung.telecom.IncomingCallAnsweredDuringRecord"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, camera.cameraSettings2.getValue(SettingKey.CALL_STATUS));
    }

    /** The Camera Assistant app asks the running camera for its notice: it is shown until OK is tapped. */
    @Test
    @Config(instrumentedPackages = {"app.camera.events", "animators"})
    public void theAssistantsNoticeRequestShowsTheNoticeUntilOk() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        started.application.sendBroadcast(new Intent("com.samsung.android.app.cameraassistant.REQUEST_NOTICE"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent notice = shadowOf(started.application).getNextStartedActivity();
        assertEquals(CameraAssistantNoticeActivity.class.getName(), notice.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(CameraAssistantNoticeActivity.class, notice).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.camera_assistant_notice_message), shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Leaving the notice and coming back keeps the one notice that is showing. */
    @Test
    public void theNoticeIsShownOnceAcrossAPauseAndResume() throws Exception {
        CameraStart.start(new File("target/start"));
        int shown = ShadowDialog.getShownDialogs().size();
        Intent notice = new Intent().putExtra("is_camera_assistant_notice_requested", true);
        Robolectric.buildActivity(CameraAssistantNoticeActivity.class, notice).setup().pause().resume();

        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }
}
