package com.sec.android.app.camera.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.samsung.android.feature.SemFloatingFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.layer.keyscreen.centerbutton.CenterButtonView;
import com.sec.android.app.camera.shootingmode.elrevio.ElreVioShutter;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceSecMediaProvider;
import com.sec.android.app.camera.start.device.DeviceSingleTakeService;

import elrevio.client.ServiceClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Single take from the started app: the mode binds the phone's single take service (its stand-in,
 * DeviceSingleTakeService) and hands it the camera's frames through the surface the service gives; the
 * shutter starts the service's recording, the stop tap ends it, the service writes the video and its row,
 * and the app takes that row as its latest item. Own sandbox (the service client's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "elrevio.client"})
@LazyApplication(LazyLoad.ON)
public class CameraSingleTakeTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
    }

    @Test
    public void singleTakeSavesTheServicesVideoAsTheLatestItem() throws Exception {
        // This phone's single take service records the mode's video itself from the camera's frames, the seconds
        // before the shutter too (previous recording): its gallery config says so in this sandbox's firmware table,
        // before the app reads it.
        DeviceFirmware.install();
        ReflectionHelpers.<Map<String, String>>getField(SemFloatingFeature.getInstance(), "mFeatures")
                .put("SEC_FLOATING_FEATURE_GALLERY_CONFIG_AI_EXPANSION", "elrevio.video.previous_record");
        CameraStart.Started started = CameraStart.start(new File("target/start"));
        // The phone's own media provider, where the service writes the video's row and the app reads it back.
        Robolectric.setupContentProvider(DeviceSecMediaProvider.class, "secmedia");
        DeviceSingleTakeService service = new DeviceSingleTakeService(started.application);
        shadowOf(started.application).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.samsung.android.elrevio.service.core.STPService.EXECUTE").setComponent(ServiceClient.serviceComponent),
                ServiceClient.serviceComponent, service.binder());
        Camera camera = (Camera) started.activity;
        CameraStart.switchMode(camera, CommandId.SHOOTING_MODE_SINGLE_TAKE);

        ShadowContentResolver resolver = shadowOf(started.application.getContentResolver());
        int inserts = resolver.getInsertStatements().size();
        // The shutter is taken once the service is ready (the mode refuses it before); the capture then runs.
        CenterButtonView shutter = CameraStart.find(camera.getWindow().getDecorView(), CenterButtonView.class);
        CameraStart.runUntil(() -> {
            if (camera.getShootingModeProvider().isShootingAvailable()) {
                CenterButtonView.getBinding(shutter).buttonBackground.performClick();
            }
            return CameraStart.find(camera.getWindow().getDecorView(), ElreVioShutter.class) != null;
        }, "capturing in single take");
        // It runs (wall clock: the camera's frames come in real time) until the user taps its stop shutter.
        long stop = System.nanoTime() + 2_000_000_000L;
        CameraStart.runUntil(() -> System.nanoTime() > stop, "capturing for 2 s");
        CameraStart.find(camera.getWindow().getDecorView(), ElreVioShutter.class).performClick();

        CameraStart.runUntil(() -> saved(resolver.getInsertStatements().subList(inserts, resolver.getInsertStatements().size())) != null,
                "the single take video saved");
        File video = new File(saved(resolver.getInsertStatements().subList(inserts, resolver.getInsertStatements().size()))
                .getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(video + " written", video.isFile() && video.length() > 0);
        CameraStart.runUntil(() -> camera.getLatestMedia() != null && video.getPath().equals(camera.getLatestMedia().getImagePath()),
                "the single take video as the latest item");
        assertNotNull("the latest item's thumbnail", camera.getLatestMedia().getThumbnail());
    }

    /** The first video row among the inserts. */
    private static ContentValues saved(List<ShadowContentResolver.InsertStatement> inserts) {
        for (ShadowContentResolver.InsertStatement insert : inserts) {
            if ("video/mp4".equals(insert.getContentValues().getAsString(MediaStore.MediaColumns.MIME_TYPE))) {
                return insert.getContentValues();
            }
        }
        return null;
    }
}
