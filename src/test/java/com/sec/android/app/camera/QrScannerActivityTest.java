/*
 * Starts QrScannerActivity and checks that it asks Camera, in QR mode, for a result. It then feeds
 * back an OK result and checks that the activity passes the text on unchanged and finishes.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QrScannerActivityTest {

    @Test
    public void asksQrModeForTheTextAndHandsItBack() {
        // started as the assistant's QR action starts it: by class name
        Intent start = new Intent(Intent.ACTION_MAIN)
                .setClassName(RuntimeEnvironment.getApplication(), "com.sec.android.app.camera.QrScannerActivity")
                .putExtra("request_qr_scan_type", "url").putExtra("request_result", true);
        // setup() runs the lifecycle up to resumed, and by then the activity has already made its
        // request.
        ActivityController<QrScannerActivity> controller =
                Robolectric.buildActivity(QrScannerActivity.class, start).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        // Only the first start recorded for a result is read, and its request code must be 2041.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals(2041, asked.requestCode);
        // The asked intent is resolved rather than read directly, so an intent that reaches Camera
        // through a filter also passes.
        assertEquals(Camera.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(asked.intent, 0).activityInfo.name);
        // The requested scan type is passed through unchanged, and is_qr_mode is added.
        assertEquals("url", asked.intent.getStringExtra("request_qr_scan_type"));
        assertTrue(asked.intent.getBooleanExtra("is_qr_mode", false));

        Intent result = new Intent().putExtra("qr_text", "https://example.org");
        // receiveResult delivers this to the activity as if Camera had returned OK with the QR
        // text.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, result);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The text reaches the caller under the same "qr_text" key.
        assertEquals("https://example.org", shadow.getResultIntent().getStringExtra("qr_text"));
        assertTrue(controller.get().isFinishing());
    }
}
