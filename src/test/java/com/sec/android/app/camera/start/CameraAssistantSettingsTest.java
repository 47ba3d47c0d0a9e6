/*
 * Drives the camera settings provider through ContentResolver.call with the methods "get", "set",
 * "remove", "user_config_values" and "reset", and checks what Camera's CameraSettings then holds.
 * Keys travel in a "SettingKeys" string list, with one int extra per key to set. The first test
 * changes values before the camera starts, then resets them while it is destroyed and checks the
 * relaunch. The second changes values while the camera runs. Each test calls installTheAssistant
 * first, and the @After switch-off ends whatever CameraStart started.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.setting.CameraSettingProvider;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera assistant app's calls on the camera settings provider: the settings it sets, removes and resets are what
 * the camera then reads. Own sandbox: it would share MediaRouter's static state with another start test's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.setting.CameraSettingProvider")
@LazyApplication(LazyLoad.ON)
public class CameraAssistantSettingsTest {

    /**
     * Every resolver.call resolves through this authority, and installTheAssistant registers the
     * provider under the same one.
     */
    private static final Uri PROVIDER = Uri.parse("content://com.sec.android.app.camera.setting.CameraSettingProvider");

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void theCameraReadsWhatTheAssistantSetsAndResets() throws Exception {
        installTheAssistant();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The reply lists the offered keys and holds each key's current int value; the same
        // argument string goes to "user_config_values" below.
        Bundle offered = resolver.call(PROVIDER, "get", "450000000", null);
        List<String> keys = offered.getStringArrayList("SettingKeys");
        assertTrue(keys + "", keys.contains("timer_shot_count") && keys.contains("quick_take"));
        assertEquals(1, offered.getInt("timer_shot_count"));
        Bundle set = new Bundle();
        set.putStringArrayList("SettingKeys", new ArrayList<>(List.of("timer_shot_count", "quick_take")));
        set.putInt("timer_shot_count", 3);
        // Flips a 0 or 1 value (1 - 0 = 1, 1 - 1 = 0), so the set changes quick_take whichever
        // value was offered.
        set.putInt("quick_take", 1 - offered.getInt("quick_take"));
        resolver.call(PROVIDER, "set", null, set);
        Bundle remove = new Bundle();
        remove.putStringArrayList("SettingKeys", new ArrayList<>(List.of("quick_take")));
        resolver.call(PROVIDER, "remove", null, remove);
        // After quick_take's removal, only timer_shot_count is reported as changed; the camera
        // must then read quick_take at its offered value, as checked below.
        Bundle changed = resolver.call(PROVIDER, "user_config_values", "450000000", null);
        assertEquals(List.of("timer_shot_count"), changed.getStringArrayList("SettingKeys"));

        CameraStart.Started started = CameraStart.start(new File("target/start-assistant"));
        Camera camera = (Camera) started.activity;
        assertEquals("the timer's shots", 3, camera.getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_COUNT));
        assertEquals("quick take", offered.getInt("quick_take"), camera.getCameraSettings().get(CameraSettings.Key.QUICK_TAKE));

        // The camera is destroyed before the reset, so the relaunch creates a new Camera that
        // reads the settings after it; the timer's shots should be back at the offered 1.
        started.controller.pause().stop().destroy();
        resolver.call(PROVIDER, "reset", null, null);
        Camera again = (Camera) CameraStart.launch(started.application, Camera.class, started.activity.getIntent(),
                new File("target/start-assistant"), new ArrayList<>()).activity;
        assertEquals("the timer's shots", 1, again.getCameraSettings().get(CameraSettings.Key.TIMER_SHOT_COUNT));
    }

    @Test
    public void theOpenCameraTakesWhatTheAssistantSets() throws Exception {
        installTheAssistant();
        CameraStart.Started started = CameraStart.start(new File("target/start-assistant-open"));
        CameraSettings settings = ((Camera) started.activity).getCameraSettings();
        // Both are set to 1 in the running camera; the set call below lists their keys with no int
        // extra, and the asserts expect both to read 0 afterwards.
        settings.set(CameraSettings.Key.STEREO_PHOTO, 1);
        settings.set(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE, 1);

        Bundle set = new Bundle();
        set.putStringArrayList("SettingKeys", new ArrayList<>(List.of("timer_shot_count", "hdr10_plus", "stereo_capture",
                "customize_indicators_photo_white_balance")));
        set.putInt("timer_shot_count", 3);
        set.putInt("hdr10_plus", 1);
        RuntimeEnvironment.getApplication().getContentResolver().call(PROVIDER, "set", null, set);
        // The same settings object is read straight after the call with no restart, so the values
        // must reach the open camera; hdr10_plus lands on HDR10_PLUS_INDICATOR.
        assertEquals("the timer's shots", 3, settings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
        assertEquals("the HDR10+ indicator", 1, settings.get(CameraSettings.Key.HDR10_PLUS_INDICATOR));
        assertEquals("stereo photos", 0, settings.get(CameraSettings.Key.STEREO_PHOTO));
        assertEquals("the white balance", 0, settings.get(CameraSettings.Key.BACK_PHOTO_WHITE_BALANCE));

        // Stopped but not destroyed, then brought back; the timer's 3 must survive the return.
        started.controller.pause().stop();
        CameraStart.backToCamera(started);
        assertEquals("the timer's shots", 3, settings.get(CameraSettings.Key.TIMER_SHOT_COUNT));
    }

    /** The phone with the camera assistant app installed and the camera settings provider it calls. */
    private static void installTheAssistant() throws Exception {
        // The firmware goes in before the package and provider, as in the other start tests.
        DeviceFirmware.install();
        PackageInfo assistant = new PackageInfo();
        assistant.packageName = "com.samsung.android.app.cameraassistant";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(assistant);
        // Without this the resolver has no provider for PROVIDER's authority and every call above
        // fails.
        Robolectric.setupContentProvider(CameraSettingProvider.class, PROVIDER.getAuthority());
    }
}
