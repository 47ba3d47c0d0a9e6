package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.location.LocationManager;

import androidx.exifinterface.media.ExifInterface;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.provider.CameraLocationManager;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowLocationManager;

import java.io.File;
import java.time.Duration;
import java.util.Map;

/**
 * Location tags turned on in the settings: back in the camera, the phone's location fix is saved with the next picture
 * (its media row's latitude and longitude, and its EXIF, which the camera writes from the capture request) and given to
 * the recorder of the next video. Own sandbox and JVM as CameraPictureTest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.provider.CameraLocationManager"})
@LazyApplication(LazyLoad.ON)
public class CameraLocationTagTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void aPictureTakenWithLocationTagsOnCarriesTheFix() throws Exception {
        CameraStart.Started started = startWithTheFix(new File("target/start-location-tag"));

        ContentValues row = CameraStart.takePicture(started);

        assertEquals(row.toString(), 48.8584, row.getAsDouble("latitude"), 1e-6);
        assertEquals(row.toString(), 2.2945, row.getAsDouble("longitude"), 1e-6);
        // The picture itself carries the fix in its EXIF.
        double[] latLong = new ExifInterface(row.getAsString("_data")).getLatLong();
        assertNotNull("no GPS in the picture's EXIF", latLong);
        assertEquals(48.8584, latLong[0], 1e-5);
        assertEquals(2.2945, latLong[1], 1e-5);
    }

    /**
     * A pro picture with the watermark on, which the app draws and encodes itself (the image codec node): its EXIF
     * carries the fix and the still request's orientation too.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.provider.CameraLocationManager",
            "com.samsung.android.camera.core2.util.JpegUtils"})
    public void aWatermarkedProPictureTakenWithLocationTagsOnCarriesTheFix() throws Exception {
        CameraStart.Started started = startWithTheFix(new File("target/start-location-tag-pro"), CameraSettings.Key.WATERMARK);
        assertTrue("pro mode", CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_PRO));

        ExifInterface exif = new ExifInterface(CameraStart.takeWatermarkedPicture(started).getAsString("_data"));
        double[] latLong = exif.getLatLong();
        assertNotNull("no GPS in the picture's EXIF", latLong);
        assertEquals(48.8584, latLong[0], 1e-5);
        assertEquals(2.2945, latLong[1], 1e-5);
        CaptureRequest still = DeviceCameraShadow.openDevices().get(0).currentSession().capturedRequests().stream()
                .filter(r -> r.get(CaptureRequest.JPEG_ORIENTATION) != null).reduce((a, b) -> b).orElseThrow();
        assertEquals(still.get(CaptureRequest.JPEG_ORIENTATION).intValue(), exif.getRotationDegrees());
    }

    /** A sandbox of its own, as CameraVideoTest's. */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.provider.CameraLocationManager",
            "com.sec.android.app.camera.engine.recording"})
    public void aVideoRecordedWithLocationTagsOnCarriesTheFix() throws Exception {
        CameraStart.Started started = startWithTheFix(new File("target/start-location-tag-video"));
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        assertTrue("video mode", CameraStart.switchMode((Camera) started.activity, CommandId.SHOOTING_MODE_VIDEO));

        CameraStart.recordVideo(started, Duration.ofSeconds(1));

        // The recorder is given the fix (MediaRecorder.setLocation: degrees x 10000), which it writes into the video's file.
        assertEquals(48.8584, Integer.parseInt(DeviceMediaRecorderShadow.parameter("param-geotag-latitude")) / 1e4, 1e-4);
        assertEquals(2.2945, Integer.parseInt(DeviceMediaRecorderShadow.parameter("param-geotag-longitude")) / 1e4, 1e-4);
    }

    /**
     * Starts the camera, turns the location tag (and the other switches given) on as the settings do and gives the phone a
     * fix that reaches the camera.
     */
    private static CameraStart.Started startWithTheFix(File outDir, CameraSettings.Key... alsoOn) throws Exception {
        CameraStart.Started started = CameraStart.start(outDir);
        Camera camera = (Camera) started.activity;
        ShadowLocationManager location = shadowOf((LocationManager) started.application.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        // The settings screen's switch stores the tag; the camera, shown again after it, asks for the phone's fixes.
        camera.getCameraSettings().set(CameraSettings.Key.LOCATION_TAG, 1);
        java.util.Arrays.stream(alsoOn).forEach(key -> camera.getCameraSettings().set(key, 1));
        Map<DeviceCaptureSession, Long> mark = CameraStart.previewFrameMark();
        started.controller.pause().stop().restart().resume();
        CameraStart.runUntil(() -> camera.getShootingModeProvider().isActivated() && CameraStart.previewFramesSince(mark) >= CameraStart.PREVIEW_FRAMES
                && !location.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty(), "previewing again, listening to gps");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.8584);
        fix.setLongitude(2.2945);
        fix.setTime(System.currentTimeMillis());
        location.simulateLocation(fix);
        // The fix reaches the camera on its location thread.
        CameraStart.runUntil(() -> CameraLocationManager.getInstance(camera).getCurrentLocation() != null
                && CameraLocationManager.getInstance(camera).getCurrentLocation().getLatitude() != 0, "the fix in the camera");
        return started;
    }
}
