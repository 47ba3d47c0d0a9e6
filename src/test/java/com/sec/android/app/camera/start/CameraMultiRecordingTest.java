package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import androidx.preference.PreferenceFragmentCompat;

import app.feature2.CameraFeature;
import app.feature2.FeatureLoader;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMultiProcessorShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Multi recording from the started app, as CameraVideoTest records in video mode: the mode is switched to as the mode
 * list does, the record shutter records through the multi-camera processor (its recording surface) and the app saves
 * the video (file and media row). Own sandbox (the processor's package) and JVM as CameraVideoTest. The save option
 * that the settings' videos list offers (a phone with dual recording in video mode), set to multiple files as the user
 * picks it, is kept by the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceMultiProcessorShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.camera.effect"})
@LazyApplication(LazyLoad.ON)
public class CameraMultiRecordingTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void theRecordShutterRecordsAMultiRecordingThatTheAppSaves() throws Exception {
        // This phone records dual videos in video mode too (its feature tables say so before the app reads them): the
        // settings' videos list offers the save option.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        DeviceFirmware.install();
        FeatureLoader.features.put(CameraFeature.SUPPORT_DUAL_RECORDING_IN_VIDEO_MODE.name(), new HashMap<>(Map.of("value", "true")));
        ReflectionHelpers.<Map<String, String>>getField(SemFloatingFeature.getInstance(), "mFeatures")
                .put("SEC_FLOATING_FEATURE_COMMON_CONFIG_AI_VERSION", "20261");
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        // The phone's own media provider, where the app writes the video's row and reads its path back for the thumbnail.
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        assertTrue("multi recording", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_MULTI_RECORDING));

        ContentValues row = CameraStart.recordVideo(started, Duration.ofSeconds(1));

        File video = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, video.isFile() && video.length() > 0);
        CameraStart.runUntil(() -> camera.getLatestMedia() != null && video.getPath().equals(camera.getLatestMedia().getImagePath()), "the video as the latest item");
        assertNotNull("the latest item's thumbnail", camera.getLatestMedia().getThumbnail());

        // The user sets the save option to its second choice, multiple files: the camera keeps it.
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && !camera.isCapturing(), "the mode ready after the recording");
        PreferenceFragmentCompat list = CameraStart.openSettings(started).list();
        assertTrue("the save option row", list.findPreference("multi_recording_save_option") != null);
        ListView choices = CameraStart.choices(list, "multi_recording_save_option");
        assertEquals("the save option's choices", 2, choices.getCount());
        choices.performItemClick(choices.getChildAt(1), 1, choices.getItemIdAtPosition(1));
        shadowOf(Looper.getMainLooper()).idle();
        list.requireActivity().finish();
        assertEquals("multiple files", 1, camera.getCameraSettings().get(CameraSettings.Key.MULTI_RECORDING_SAVE_OPTION));

        // Back in the camera, the next recording saves a file of each camera.
        CameraStart.backToCamera(started);
        CameraStart.runUntil(camera::isShootingModeActivated, "the mode again");
        int videos = video.getParentFile().list().length;
        CameraStart.recordVideo(started, Duration.ofSeconds(1));
        CameraStart.runUntil(() -> video.getParentFile().list().length >= videos + 2, "a video of each camera");
    }
}
