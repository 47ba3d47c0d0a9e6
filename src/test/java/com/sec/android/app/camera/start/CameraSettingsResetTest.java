package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.camera.settings.CommandDispatcher;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.setting.CameraSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * The settings' reset from the started app: with the back timer set as the quick setting sets it, the settings
 * screen's "Reset settings" row, confirmed, brings the user back to the camera, which starts again with its settings
 * at their defaults. Own sandbox (the settings screen's dialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.CameraSettingDialog")
@LazyApplication(LazyLoad.ON)
public class CameraSettingsResetTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theConfirmedResetStartsTheCameraAgainWithItsDefaults() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-reset"));
        Camera camera = (Camera) started.activity;
        assertTrue(CommandDispatcher.dispatch(CommandId.BACK_TIMER_2S, camera.getCommandReceiverManager(), null).execute());

        // The settings screen covers the camera; its last row, confirmed, resets the settings and closes the screen.
        CameraStart.Settings opened = CameraStart.openSettings(started);
        CameraSettingActivity settings = opened.controller().get();
        opened.list().findPreference("reset_settings").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the settings screen stays", settings.isFinishing());

        started.controller.restart();
        shadowOf(camera).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        started.controller.resume();
        assertTrue("the camera goes on with the settings it had", camera.isFinishing());
        Intent again = shadowOf(camera).getNextStartedActivity();
        assertEquals(Camera.class.getName(), again.getComponent().getClassName());
        started.controller.pause().stop().destroy();
        Camera restarted = (Camera) CameraStart.launch(started.application, Camera.class, again, new File("target/start-reset"),
                new ArrayList<>()).activity;
        assertEquals("the back timer", 0, restarted.getCameraSettings().get(CameraSettings.Key.BACK_TIMER));
    }
}
