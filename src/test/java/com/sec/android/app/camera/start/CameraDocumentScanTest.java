package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;

import app.camera.settings.QualityMode;
import app.camera.settings.SettingKey;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.ElreLiaActivity;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.DeviceBitmapShadow;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageSaveActivity;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanImageType;
import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScan;
import com.sec.android.app.camera.shootingmode.scan.DoneButton;
import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.start.device.DeviceDocumentRectifyShadow;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.Frame;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;

/**
 * Document scan from its entry: the document scanner activity, started as the assistant's document
 * scanner action starts it, asks the camera for a multi scan; the camera, started by that request,
 * runs the scan mode (49) on the back camera, whose smart scan outlines the printed page held up in
 * front of it; a page taken with the shutter goes into the scan session with those corners, Done opens the
 * save screen on that session, and its Save as image writes the rectified page with its media row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class, DeviceDocumentRectifyShadow.class,
                DeviceBitmapShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.samsung.android.documentscan.v2",
                "com.sec.android.app.camera.scanner"})
@LazyApplication(LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class CameraDocumentScanTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.showPage(false);
    }

    @Test
    public void aPageScannedFromTheScannerEntryIsSavedRectified() throws Exception {
        DeviceFirmware.install();
        Frame.showPage(true);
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
        // The page is taken once the smart scan outlines the document in the preview (its corners crop the page).
        CameraAttachTest.waitFor(camera, () -> CameraStart.find(camera.getWindow().getDecorView(), SmartScan.class));
        CameraAttachTest.tapShutter(camera);
        // The page taken goes into the scan session; the scan mode shows its Done button, which opens the save screen.
        DoneButton done = CameraAttachTest.waitFor(camera, () -> CameraStart.find(camera.getWindow().getDecorView(), DoneButton.class));
        assertEquals(1, camera.getCameraController().repository.getCount());
        done.binding.container.performClick();
        ShadowActivity.IntentForResult saveRequest = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(2056, saveRequest.requestCode);
        ElreLiaImageSaveActivity save = Robolectric.buildActivity(ElreLiaImageSaveActivity.class, saveRequest.intent).setup().get();
        assertSame("the save screen reads the camera's scan session", camera.getCameraController(), save.presenter.getScanManager());
        shadowOf(Looper.getMainLooper()).idle();
        ShadowContentResolver media = shadowOf(application.getContentResolver());
        int inserts = media.getInsertStatements().size();
        // The save screen's page is processed in the background (the original queue); Save as image is
        // tapped once its thumbnail shows the processed page, as the user sees it.
        app.dispatch3.ScanManager scans = camera.getCameraController();
        imageprocess.ImageProcessQueue original = (imageprocess.ImageProcessQueue) scans.queues.get(QualityMode.ORIGINAL);
        CameraStart.runUntil(() -> ((app.scanfile.ScanFileInfo) scans.repository.repository.getScanFile(0)).isProcessDone(ScanImageType.ORIGINAL_MODIFIED)
                && !scans.isQueueBusy(QualityMode.ORIGINAL) && original.pendingIds.isEmpty(), "the page processed");
        // The toolbar's Save as image: the page is written as a JPEG with its media row.
        save.binding.toolbar.getMenu().performIdentifierAction(R.id.action_tool_bar_save_as_image, 0);
        CameraStart.runUntil(() -> media.getInsertStatements().size() > inserts, "the scan saved");
        File page = new File(media.getInsertStatements().get(inserts).getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(page.getPath(), page.isFile());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(page.getPath(), size);
        // Rectified: the page the preview found (2.4 x 3.6 of the scene's 3 x 4), not the whole 4:3 picture.
        int longSide = Math.max(size.outWidth, size.outHeight), shortSide = Math.min(size.outWidth, size.outHeight);
        assertTrue(size.outWidth + "x" + size.outHeight, shortSide > 0 && longSide * 10 > shortSide * 14);
        // Its pixels are the page's: the paper's white margin (the page turned upright by its orientation).
        android.graphics.Bitmap saved = BitmapFactory.decodeFile(page.getPath());
        assertTrue(Integer.toHexString(saved.getPixel(saved.getWidth() / 20, saved.getHeight() / 20)),
                android.graphics.Color.red(saved.getPixel(saved.getWidth() / 20, saved.getHeight() / 20)) > 200);
    }
}
