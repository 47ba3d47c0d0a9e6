package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;

import app.camera.settings.CommandDispatcher;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.setting.SubCameraSettingActivity;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMediaRecorderShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/**
 * The video settings of the started camera's back video mode, each reaching the recording: the video size picked in the
 * quick settings is the size of the saved video's frames (the recorder's stand-in writes them as Motion JPEG: the file's
 * first image), and high efficiency video has the recorder encode HEVC, the video saved by the app's rules for it;
 * HDR10+ video, switched on in the settings' advanced video options page, has it encode HEVC's 10-bit HDR10+ profile.
 * Each test a sandbox of its own: two starts in one sandbox would share MediaRouter's static state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraVideoSettingsTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.interfaces.Resolution"})
    public void theHdVideoSizeRecordsHdFrames() throws Exception {
        CameraStart.Started started = CameraStart.startVideo(new File("target/start-videosize"));
        Camera camera = (Camera) started.activity;
        DeviceCaptureSession before = DeviceCameraShadow.openDevices().get(0).currentSession();
        // The HD item of the video size list, dispatched as the quick-setting presenter dispatches a tapped item.
        assertTrue(CommandDispatcher.dispatch(CommandId.BACK_CAMCORDER_RESOLUTION_HD_30, camera.getCommandReceiverManager(),
                CommandId.QUICK_SETTING_MENU).execute());
        CameraStart.runUntil(() -> {
            DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();
            return session != before && session != null && session.isRepeating() && session.repeatingFrames() >= CameraStart.PREVIEW_FRAMES;
        }, "the preview running again");

        File video = new File(CameraStart.recordVideo(started, Duration.ofSeconds(1)).getAsString(MediaStore.MediaColumns.DATA));

        BufferedImage frame = ImageIO.read(video);
        assertEquals("1280x720", frame.getWidth() + "x" + frame.getHeight());
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.sec.android.app.camera.engine.recording.session.MediaRecorderProfile"})
    public void highEfficiencyVideoRecordsHevc() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-hevc"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        // The high efficiency video switch of the settings' advanced video options page stores its key.
        camera.getCameraSettings().set(CameraSettings.Key.HEVC, 1);
        assertTrue("video mode", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_VIDEO));

        ContentValues row = CameraStart.recordVideo(started, Duration.ofSeconds(1));

        assertEquals(MediaRecorder.VideoEncoder.HEVC, DeviceMediaRecorderShadow.last().getVideoEncoder());
        assertTrue("an mp4: " + row, row.getAsString(MediaStore.MediaColumns.DATA).endsWith(".mp4")
                && "video/mp4".equals(row.getAsString(MediaStore.MediaColumns.MIME_TYPE)));
        assertEquals("H.265", row.getAsString("video_codec_info"));
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.sec.android.app.camera.setting.AdvancedRecordingOptionsFragment"})
    public void hdr10PlusVideoAsksTheRecorderForItsProfile() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-hdr10"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        Camera camera = (Camera) started.activity;
        // The settings cover the camera; the video format row opens the advanced video options page with the HDR10+ switch.
        PreferenceFragmentCompat list = CameraStart.openSettings(started).list();
        FragmentActivity page = CameraStart.openPage(list, "video_format", SubCameraSettingActivity.class);
        CameraStart.tapRow((PreferenceFragmentCompat) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container_layout), "hdr10_recording");

        CameraStart.backToCamera(started);
        assertTrue("video mode", CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_VIDEO));
        CameraStart.recordVideo(started, Duration.ofSeconds(1));

        assertEquals(MediaRecorder.VideoEncoder.HEVC, DeviceMediaRecorderShadow.last().getVideoEncoder());
        assertEquals(String.valueOf(MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10HDR10Plus),
                DeviceMediaRecorderShadow.parameter("video-param-encoder-profile"));
    }
}
