package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.QrScannerActivity;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.engine.interfaces.Engine;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.start.device.DeviceCameraManagerShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;
import com.sec.android.app.camera.start.device.FrameTargets;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * What the started camera answers when the phone is in trouble, each condition coming as the phone gives it: its
 * storage full (StatFs), its battery low (the battery broadcast), the camera over-heated (the firmware's SIOP
 * broadcast), the camera hardware failing (the framework's onError), the camera taken away (onDisconnected), the
 * camera held by another app when the camera opens again (busy), the camera service failing (onError), the video
 * encoder failing while it records (the recorder's error listener), a capture session the camera cannot configure. Each
 * method has its own sandbox (its instrumentedPackages: the package that answers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class)
@LazyApplication(LazyLoad.ON)
public class CameraErrorTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.util.StorageProvider")
    public void aFullStorageRefusesTheNextPictureWithItsDialog() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-error"));
        // 100 MB left, under the 700 MB the app keeps free: the picture taken now fills the phone.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 32 * 1024 * 1024, 25 * 1024, 25 * 1024);
        CameraStart.takePicture(started);
        // Once the picture is saved the key screen counts the pictures left: none.
        CameraStart.runUntil(() -> shows(started.activity.getWindow().getDecorView(), "000"), "showing no pictures left");
        int inserts = shadowOf(started.application.getContentResolver()).getInsertStatements().size();

        CenterButtonView shutter = CameraStart.find(started.activity.getWindow().getDecorView(), CenterButtonView.class);
        CenterButtonView.getBinding(shutter).buttonBackground.performClick();
        untilADialogShows();

        assertTrue(shows(ShadowDialog.getLatestDialog(), started.activity.getString(R.string.free_up_some_more_storage_space, started.activity.getString(R.string.camera_label))));
        assertEquals("no picture", inserts, shadowOf(started.application.getContentResolver()).getInsertStatements().size());
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.provider")
    public void aLowBatteryTurnsTheFlashOffWithItsMessage() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-error")).activity;
        // The quick setting is refused (false) until the mode is activated and the engine previews: the first frames
        // can come before that on a loaded machine, and a flash left off shows no message when the battery runs low.
        boolean[] flashOn = {false};
        CameraStart.runUntil(() -> flashOn[0] || (flashOn[0] = CommandDispatcher.dispatch(CommandId.BACK_FLASH_ON,
                camera.getCommandReceiverManager(), null).execute()), "the flash on");

        camera.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 4).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("flash off", 0, camera.getCameraSettings().get(CameraSettings.Key.BACK_FLASH));
        assertTrue(shows(camera.getWindow().getDecorView(), camera.getString(R.string.flash_restriction_msg_by_low_battery)));
    }

    /** The QR scanner refuses its flashlight on a low battery: the restricted button's tap shows the reason. */
    @Test
    @Config(shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
            instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.qr"})
    public void aLowBatteryRefusesTheQrScannersFlashlightWithItsToast() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class,
                new Intent().setClass(application, QrScannerActivity.class)).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Camera camera = (Camera) CameraAttachTest.startFor(application, scan, new ComponentName(scanner, QrScannerActivity.class)).activity;
        CameraStart.runUntil(camera::isShootingModeActivated, "the scanner's mode active");

        camera.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 4).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        View flash = camera.findViewById(R.id.flash_button);
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        flash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        CameraStart.runUntil(() -> ShadowToast.getTextOfLatestToast() != null, "a toast");

        assertEquals(camera.getString(R.string.flashlight_restriction_msg_by_low_battery), ShadowToast.getTextOfLatestToast());
        assertEquals("torch off", 0, camera.getCameraSettings().get(CameraSettings.Key.QR_SCANNER_TORCH));
    }

    @Test
    @Config(instrumentedPackages = "app.camera.dialog")
    public void anOverheatedCameraWarnsAndCloses() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-error")).activity;

        camera.sendBroadcast(new Intent("com.samsung.intent.action.SIOP_LEVEL_CHANGED").putExtra("camera_start_disable", true));
        untilADialogShows();
        String label = camera.getString(R.string.camera_label);
        assertTrue(shows(ShadowDialog.getLatestDialog(), camera.getString(R.string.temperature_too_high_camera_off, label, label)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("closed", camera.isFinishing());
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.CameraErrorEventHandler")
    public void aFailedCameraShowsItsErrorDialog() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-error")).activity;

        DeviceCameraShadow.openDevices().get(0).fail();
        untilADialogShows();

        closesWithItsDialog(camera, camera.getString(R.string.open_hw_failed_msg));
    }

    @Test
    @Config(instrumentedPackages = "app.camera.maker.DeviceManagerImpl")
    public void aDisconnectedCameraPausesUntilTheUserComesBack() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-error"));
        Camera camera = (Camera) started.activity;

        DeviceCameraShadow.openDevices().get(0).disconnect();
        // The framework's -7 reaches Camera.handleCameraError: the engine shuts down, no dialog, the camera stays shown.
        CameraStart.runUntil(() -> camera.getEngine().isCurrentState(Engine.State.SHUTDOWN), "the engine shut down");
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("closed", camera.isFinishing());
        assertNull("a dialog", ShadowDialog.getLatestDialog());

        // The user leaves and comes back: the camera opens again and its frames reach the preview's new surface.
        started.controller.pause().stop().restart().resume();
        SurfaceView preview = camera.findViewById(R.id.camera_preview);
        CameraStart.runUntil(() -> FrameTargets.frameCount(WindowSurfaceViewShadow.surfaceOf(preview)) >= CameraStart.PREVIEW_FRAMES,
                "previewing again");
    }

    @Test
    @Config(instrumentedPackages = "camera.dialog")
    public void aCameraHeldByAnotherAppShowsTheBusyDialog() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-error"));
        Camera camera = (Camera) started.activity;
        String cameraId = DeviceCameraShadow.openDevices().get(0).spec().id;

        // The user leaves; another app takes the camera and keeps it; the user comes back.
        started.controller.pause().stop();
        DeviceCameraManagerShadow.holdByAnotherClient(cameraId, true);
        try {
            started.controller.restart().resume();
            untilADialogShows();
        } finally {
            DeviceCameraManagerShadow.holdByAnotherClient(cameraId, false);
        }

        closesWithItsDialog(camera, camera.getString(R.string.camera_busy_msg));
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.engine.CameraDeviceStateEventListener")
    public void aDeadCameraServiceShowsItsErrorDialog() throws Exception {
        Camera camera = (Camera) CameraStart.start(new File("target/start-error")).activity;

        DeviceCameraShadow.openDevices().get(0).fail(CameraDevice.StateCallback.ERROR_CAMERA_SERVICE);
        untilADialogShows();

        closesWithItsDialog(camera, camera.getString(R.string.media_server_died_msg));
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.engine.recording.session")
    public void aFailedRecordingShowsItsErrorDialog() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-error"));
        Camera camera = (Camera) started.activity;
        assertTrue("video mode", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_VIDEO));
        CenterButtonView shutter = CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class);
        CenterButtonView.getBinding(shutter).buttonBackground.performClick();
        CameraStart.runUntil(() -> CameraStart.stoppable(camera), "recording");

        DeviceMediaRecorderShadow.failRecording();
        untilADialogShows();

        closesWithItsDialog(camera, camera.getString(R.string.recording_failed_msg));
    }

    @Test
    @Config(instrumentedPackages = "com.sec.android.app.camera.engine.MakerStateListener")
    public void aSessionTheCameraCannotConfigureShowsItsErrorDialog() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-error"));
        Camera camera = (Camera) started.activity;

        // The camera hardware can no longer configure its streams; the user switches to video, which needs a new session.
        DeviceCameraShadow.refuseSessions(true);
        try {
            camera.changeShootingMode(CameraShootingMode.getId(CommandId.SHOOTING_MODE_VIDEO, false), false);
            untilADialogShows();
        } finally {
            DeviceCameraShadow.refuseSessions(false);
        }

        closesWithItsDialog(camera, camera.getString(R.string.unknown_error_callback_msg));
    }

    private static void untilADialogShows() throws Exception {
        CameraStart.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "showing a dialog");
    }

    /** The shown error dialog holds the text, and its button closes the camera. */
    private static void closesWithItsDialog(Camera camera, String text) {
        assertTrue(shows(ShadowDialog.getLatestDialog(), text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("closed", camera.isFinishing());
    }

    private static boolean shows(Dialog dialog, String text) {
        return shows(dialog.getWindow().getDecorView(), text);
    }

    /** Whether a shown view of the tree holds the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
