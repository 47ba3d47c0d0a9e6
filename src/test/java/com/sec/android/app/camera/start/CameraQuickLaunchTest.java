package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.provider.Settings;

import app.camera.settings.SettingKey;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;

/**
 * Quick launch: the double press of the side key starts the launcher entry (MAIN) with isQuickLaunchMode, and the
 * side key's double-press action that the user chose (the phone's global setting) decides the camera: "take selfie"
 * opens photo mode on the front camera. Each method its own sandbox: two starts in one sandbox would share
 * MediaRouter's static state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraQuickLaunchTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "quick"})
    public void theSideKeysDoublePressStartsItsSelfieAction() throws Exception {
        Camera camera = startedBySideKey(false);

        assertEquals("front camera", 1, camera.cameraSettings2.getCameraFacing());
        assertTrue("photo mode", camera.shootingModeController.isCurrentShootingModeId(0));
    }

    /** On a locked phone the same press starts the secure camera (isSecure), in its own sandbox. */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "quick", "app.camera2.CameraUtil"})
    public void theSideKeysDoublePressOnTheLockScreenStartsItsSelfieAction() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application.getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        shadowOf(application.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        Camera camera = startedBySideKey(true);

        assertEquals("secure camera", 1, camera.cameraSettings2.getSettingValue(SettingKey.SECURE_CAMERA));
        assertEquals("front camera", 1, camera.cameraSettings2.getCameraFacing());
    }

    private static Camera startedBySideKey(boolean secure) throws Exception {
        DeviceFirmware.install();
        Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                "function_key_config_doublepress_selected_actions", "{\"key_camera\":\"key_take_selfie\"}");
        return (Camera) CameraStart.start(new File("target/start-quick"),
                launch -> launch.putExtra("isQuickLaunchMode", true).putExtra("isSecure", secure)).activity;
    }
}
