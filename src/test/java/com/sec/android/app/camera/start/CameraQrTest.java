package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.samsung.android.camera.core2.device.PictureNativeUtilsShadow;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.QrScannerActivity;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.start.device.DeviceImageUtilsShadow;
import com.sec.android.app.camera.start.device.Frame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.OutputStream;

/**
 * Photo mode's QR detection as the app runs it (its QR setting on by default): a code held up in
 * front of the started camera is read from the preview and its popup shows the text. The start
 * takes a sandbox of its own (the photo mode's package).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        shadows = {PictureNativeUtilsShadow.class, DeviceImageUtilsShadow.class},
        instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.photo"})
@LazyApplication(LazyLoad.ON)
public class CameraQrTest {

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        Frame.showCode(null);
    }

    @Test
    public void photoModeReadsACodeInThePreview() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        Frame.showCode("https://example.org/photo-qr");
        CameraStart.runUntil(() -> CameraQrTileTest.shows(started.activity.getWindow().getDecorView(),
                "https://example.org/photo-qr"), "showing the code's text");
    }

    /** A mailto code with a subject but no address still gets its e-mail popup. */
    @Test
    public void theMailtoCodeWithoutAnAddressShowsItsResult() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        Frame.showCode("mailto:?subject=Hi");
        String email = started.activity.getString(R.string.qrcode_title_email_Address);
        CameraStart.runUntil(() -> CameraQrTileTest.shows(started.activity.getWindow().getDecorView(), email),
                "showing the e-mail popup");
    }

    /**
     * An app asks the QR scanner for a result (request_result) and the user picks a picture of a code from the
     * gallery: the scanner decodes it and, the code's one action being to dial its number, hands that action back
     * instead of starting it; back at the scanner, the asking app gets it.
     */
    @Test
    @Config(instrumentedPackages = {"com.samsung.android.camera.core2.util.ImageUtils", "com.sec.android.app.camera.shootingmode.qr"})
    public void anAppAskingForAScanGetsTheActionOfACodePickedFromTheGallery() throws Exception {
        DeviceFirmware.install();
        Application application = RuntimeEnvironment.getApplication();
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class,
                new Intent().setClass(application, QrScannerActivity.class).putExtra("request_result", true)).setup().get();
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        CameraStart.Started started = CameraAttachTest.startFor(application, new Intent(scan), new ComponentName(scanner, QrScannerActivity.class));
        Camera camera = (Camera) started.activity;

        // The gallery (another app) crops the picked picture, a printed code, into the output the scanner names.
        camera.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        Uri output = pick.intent.getParcelableExtra("output", Uri.class);
        BitMatrix code = new QRCodeWriter().encode("tel:+15551234567", BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 300 * 300; i++) {
            picture.setPixel(i % 300, i / 300, code.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE);
        }
        try (OutputStream out = camera.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        started.controller.pause().stop().restart();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(output));
        started.controller.resume();

        CameraStart.runUntil(() -> shadowOf(camera).getResultIntent() != null, "the code's action as the scan's result");
        camera.backInvokedCallback.onBackInvoked();
        shadowOf(scanner).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());

        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(Intent.ACTION_DIAL, shadowOf(scanner).getResultIntent().getAction());
        assertEquals("+15551234567", shadowOf(scanner).getResultIntent().getData().getSchemeSpecificPart());
    }
}
