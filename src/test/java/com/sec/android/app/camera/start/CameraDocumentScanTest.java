package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ElreLiaActivity;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceCameraShadow;
import com.sec.android.app.camera.start.device.DeviceDocumentRectifyShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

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

/**
 * Document scan from its entry: the document scanner activity, started as the assistant's document
 * scanner action starts it, asks the camera for a multi scan; the camera, started by that request,
 * runs the scan mode (49) on the back camera; a page taken with the shutter goes into the scan
 * session, and Done opens the save screen on that session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceDocumentRectifyShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.documentscan.v2",
                "com.sec.android.app.camera.scanner"})
@LazyApplication(LazyLoad.ON)
public class CameraDocumentScanTest {

    @After
    public void switchTheCameraOff() {
        DeviceCameraShadow.closeAll();
        System.clearProperty("local.junit_test");
    }

    @Test
    public void aPageScannedFromTheScannerEntryReachesTheSaveScreen() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        // DocumentScannerAction.startDocumentScannerActivity's intent.
        Intent start = new Intent(Intent.ACTION_MAIN).setClassName(application, ElreLiaActivity.class.getName())
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("from-welnetix", true).putExtra("isSecure", false).addCategory(Intent.CATEGORY_LAUNCHER);
        ElreLiaActivity scanner = Robolectric.buildActivity(ElreLiaActivity.class, start).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        Camera camera = (Camera) CameraAttachTest.startFor(application, scan, new ComponentName(scanner, ElreLiaActivity.class)).activity;

        assertEquals(1, camera.cameraSettings2.getValue(SettingKey.MULTI_SCAN_MODE));
        assertTrue("scan mode", camera.shootingModeController.isCurrentShootingModeId(49));
        CameraAttachTest.tapShutter(camera);
        // The page taken goes into the scan session; the scan mode shows its Done button, which opens the save screen.
        DoneButton done = CameraAttachTest.waitFor(camera, () -> CameraStart.find(camera.getWindow().getDecorView(), DoneButton.class));
        assertEquals(1, camera.getCameraController().repository.getCount());
        done.binding.container.performClick();
        ShadowActivity.IntentForResult saveRequest = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(2056, saveRequest.requestCode);
        ElreLiaImageSaveActivity save = Robolectric.buildActivity(ElreLiaImageSaveActivity.class, saveRequest.intent).setup().get();
        assertSame("the save screen reads the camera's scan session", camera.getCameraController(), save.presenter.getScanManager());
    }
}
