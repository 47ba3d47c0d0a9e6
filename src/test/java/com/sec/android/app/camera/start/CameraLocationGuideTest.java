package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import app.camera2.DeviceUtils;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.RequestPermissionActivity;
import com.sec.android.app.camera.interfaces.CameraDialogManager;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

/**
 * The started camera's location guide: its OK asks for the location permission (RequestPermissionActivity, with
 * the guide's id), the permission granted there comes back to the camera, which turns the location tag on. A
 * permission that was asked for and granted, then taken back, is asked for by the system again. Each start has a
 * sandbox of its own (apart from the other starts').
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "camera.dialog")
@LazyApplication(LazyLoad.ON)
public class CameraLocationGuideTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theLocationGuidesGrantedPermissionTurnsTheLocationTagOn() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-location"));
        Camera camera = (Camera) started.activity;
        shadowOf(started.application).denyPermissions("android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION"); // not given yet: the guide asks for it
        camera.getCameraDialogManager().showCameraDialog(CameraDialogManager.DialogId.LOCATION_TAG_GUIDE_IMPROVE_ACCURACY);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult asked = shadowOf(camera).getNextStartedActivityForResult();
        RequestPermissionActivity permission = Robolectric.buildActivity(RequestPermissionActivity.class, asked.intent)
                .setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permission).getLastRequestedPermission();
        assertTrue(List.of(request.requestedPermissions).contains("android.permission.ACCESS_COARSE_LOCATION"));
        shadowOf(started.application).grantPermissions(request.requestedPermissions);
        permission.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {0});

        assertTrue("the permission screen answered", permission.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(permission).getResultCode());
        Intent answer = shadowOf(permission).getResultIntent();
        shadowOf(camera).receiveResult(asked.intent, shadowOf(permission).getResultCode(), answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, camera.getCameraSettings().get(CameraSettings.Key.LOCATION_TAG));
    }

    @Test
    @Config(instrumentedPackages = {"camera.dialog", "app.camera2.PermissionUtils"})
    public void aPermissionTakenBackAfterItsGrantIsAskedForAgain() throws Exception {
        // The permission screen asked for the camera at an earlier start (its mark); the user granted it there.
        DeviceFirmware.install();
        DeviceUtils.putBoolean(RuntimeEnvironment.getApplication(), "android.permission.CAMERA", true);
        CameraStart.Started started = CameraStart.start(new File("target/start-location"));
        started.controller.pause().stop().destroy();
        // Taken back in the settings; the camera starts again. Its settings store rewrites its values as text (on its
        // background thread) while the resume sends the user to the permission screen.
        shadowOf(started.application).denyPermissions("android.permission.CAMERA");
        Camera again = Robolectric.buildActivity(Camera.class, new Intent(started.activity.getIntent())).setup().get();
        CameraStart.runUntil(() -> PreferenceManager.getDefaultSharedPreferences(again).getAll().get("android.permission.CAMERA")
                instanceof String, "the settings store's text");
        Intent asked = shadowOf(again).getNextStartedActivity();
        RequestPermissionActivity permission = Robolectric.buildActivity(RequestPermissionActivity.class, asked).setup().get();
        // The system's request again, not the dialog that sends the user to the settings.
        assertEquals(List.of("android.permission.CAMERA"),
                List.of(shadowOf(permission).getLastRequestedPermission().requestedPermissions));
    }
}
