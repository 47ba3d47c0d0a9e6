package com.sec.android.app.camera.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceMultiProcessorShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

/**
 * Recording in the video modes that take a maker of their own (CameraVideoTest records in video): slow motion
 * (SlowMotionVideoMaker, high-speed session), super slow motion, hyperlapse (HyperMotionVideoMaker), pro video and
 * portrait video (BokehVideoMaker), dual recording (BraraTixVideoMaker through the multi-camera processor; the older
 * dual recording takes multi recording's maker, CameraMultiRecordingTest). Each is switched to as the mode list does,
 * the record shutter records and stops, and the app saves the video (file and media row). Each method has a sandbox of
 * its own (the mode's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class})
@LazyApplication(LazyLoad.ON)
public class CameraVideoModesTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    private static void recordsIn(CommandId mode) throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        assertTrue(mode.toString(), CameraStart.switchMode((Camera) started.activity, mode));
        if (mode == CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION) {
            // It records in the background from the switch; its shutter takes the capture only 1 s (main thread's clock)
            // after that recording started (SuperSlowMotionPresenter's SUPER_SLOW_ENABLED), which the screen does not show.
            CameraStart.runUntil(() -> CameraStart.stoppable(started.activity), "recording in the background");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        ContentValues row = CameraStart.recordVideo(started, Duration.ofSeconds(1));

        File video = new File(row.getAsString(MediaStore.MediaColumns.DATA));
        assertTrue("saved: " + row, video.isFile() && video.length() > 0);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.slowmotion"})
    public void slowMotion() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_SLOW_MOTION);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.superslowmotion"})
    public void superSlowMotion() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_SUPER_SLOW_MOTION);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.calnelia"})
    public void hyperlapse() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_HYPER_LAPSE);
        // The device answers the stop trigger: the stop does not wait out the app's 10 s for it, recording on.
        assertTrue(ShadowLog.getLogsForTag("RequestQueue").stream().noneMatch(log -> log.msg.startsWith("Blocking request timeout")));
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.elrevio"})
    public void proVideo() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_PRO_VIDEO);
    }

    /** Pro lite video records through pro video's maker, but from a presenter of its own (ProLiteVideoPresenter). */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.pro.ProLiteVideo"})
    public void proLiteVideo() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_PRO_LITE_VIDEO);
    }

    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.portrait.PortraitVideo"})
    public void portraitVideo() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_PORTRAIT_VIDEO);
    }

    @Test
    @Config(shadows = DeviceMultiProcessorShadow.class, instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils",
            "com.samsung.android.camera.effect", "com.sec.android.app.camera.shootingmode.braratixV2"})
    public void dualRecording() throws Exception {
        recordsIn(CommandId.SHOOTING_MODE_DUAL_RECORDING_V2);
    }
}
