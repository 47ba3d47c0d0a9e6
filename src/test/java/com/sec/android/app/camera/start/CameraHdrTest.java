package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.local.vendorkey.SemCaptureRequest;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceCaptureSession;
import com.sec.android.app.camera.start.device.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Auto HDR for pictures: on by default, the picture's still capture asks the device for live HDR in its auto mode; the
 * settings list's auto HDR switch, turned off as the user taps it, makes the next picture ask for none. A back-lit scene
 * is taken as an MF HDR shot: the device brackets three frames and the MF HDR engine merges them, the sky kept. Own
 * sandbox (the engine's maker setting applier).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.sec.android.app.camera.engine.MakerSettingApplier")
@LazyApplication(LazyLoad.ON)
public class CameraHdrTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.lightSky(1);
    }

    @Test
    public void autoHdrAsksTheDeviceForLiveHdrUntilItsSwitchIsOff() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start-hdr"));
        Camera camera = (Camera) started.activity;
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        DeviceCaptureSession session = DeviceCameraShadow.openDevices().get(0).currentSession();
        CameraStart.takePicture(started);
        // The HAL's live HDR modes: 0 off, 1 on, 2 auto (MakerParameter.getLiveHdrMode of the setting's auto).
        assertEquals("auto HDR: the still capture's live HDR mode", Integer.valueOf(2), lastLiveHdrMode(session));

        // The settings cover the camera; the pictures' auto HDR row is a switch that the user turns off.
        CameraStart.tapRow(CameraStart.openSettings(started).list(), "hdr_enabled");

        CameraStart.backToCamera(started);
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        session = DeviceCameraShadow.openDevices().get(0).currentSession();
        CameraStart.takePicture(started);
        assertEquals("auto HDR off: the still capture's live HDR mode", Integer.valueOf(0), lastLiveHdrMode(session));
    }

    /** Its own sandbox (the app keeps the first start's storage path in the sandbox). */
    @Test
    @Config(instrumentedPackages = {"com.sec.android.app.camera.engine.MakerSettingApplier", "com.sec.android.app.camera.util.StorageProvider"})
    public void aBackLitSceneIsMergedFromABracket() throws Exception {
        // The sky four times brighter than the rest clips at the metered exposure: the device asks for an MF HDR shot.
        Frame.lightSky(4);
        CameraStart.Started started = CameraStart.start(new File("target/start-hdr"));
        Camera camera = (Camera) started.activity;
        CameraStart.runUntil(() -> camera.isShootingModeActivated() && camera.isCaptureAvailable(), "the shutter ready");
        File picture = new File(CameraStart.takePicture(started).getAsString(MediaStore.MediaColumns.DATA));
        BufferedImage[] read = new BufferedImage[1];
        CameraStart.runUntil(() -> picture.isFile() && (read[0] = CameraFilterTest.read(picture)) != null, "saving the HDR picture " + picture);
        BufferedImage image = read[0];
        int clipped = 0;
        for (int y = 0; y < image.getHeight(); y += 8) {
            for (int x = 0; x < image.getWidth(); x += 8) {
                int p = image.getRGB(x, y);
                clipped += 0.299 * (p >> 16 & 0xFF) + 0.587 * (p >> 8 & 0xFF) + 0.114 * (p & 0xFF) >= 250 ? 1 : 0;
            }
        }
        // At the metered exposure alone a third of the picture (the sky) would be white.
        assertTrue("clipped highlights: " + clipped, clipped * 64 * 20 < image.getWidth() * image.getHeight());
    }

    /** The live HDR mode that the session's last still capture asked for. */
    private static Integer lastLiveHdrMode(DeviceCaptureSession session) {
        List<CaptureRequest> stills = session.capturedRequests().stream().filter(r -> Integer.valueOf(
                CameraMetadata.CONTROL_CAPTURE_INTENT_STILL_CAPTURE).equals(r.get(CaptureRequest.CONTROL_CAPTURE_INTENT))).collect(Collectors.toList());
        assertTrue("no still capture", !stills.isEmpty());
        return stills.get(stills.size() - 1).get(SemCaptureRequest.liveHdrMode);
    }
}
