/*
 * Launches QRCodeScanResultActivity with the intent the reader builds, a URL extra, and checks two
 * things. The result text shows the extra unchanged. Choosing open for a code no app can handle
 * closes the dialog while the activity keeps running. setup() takes each activity through create,
 * start and resume before the checks.
 */
package com.sec.android.app.camera.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class QRCodeScanResultActivityTest {

    @Test
    public void showsTheScannedUrlFromTheReadersIntent() {
        // The intent QRCodeReader.launchResultActivity builds for a detected code.
        Intent intent = new Intent();
        // The target is named by class, so Robolectric starts exactly this activity with the given
        // extras.
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.sec.android.app.camera.qrcode.QRCodeScanResultActivity");
        intent.putExtra("URL", "see https://example.org/menu");
        QRCodeScanResultActivity activity =
                Robolectric.buildActivity(QRCodeScanResultActivity.class, intent).setup().get();
        TextView url = activity.findViewById(R.id.result_url);
        assertEquals("see https://example.org/menu", url.getText().toString());
    }

    @Test
    public void openingACodeNoAppCanOpenKeepsTheResultScreen() {
        // A scanned code without a scheme: no installed app opens it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities(true) set just above, Robolectric throws ActivityNotFoundException
        // for an intent that no activity resolves, as a device would, so the open choice meets
        // that failure.
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                "com.sec.android.app.camera.qrcode.QRCodeScanResultActivity");
        intent.putExtra("URL", "TABLE-12");
        QRCodeScanResultActivity activity =
                Robolectric.buildActivity(QRCodeScanResultActivity.class, intent).setup().get();
        // Tapping the code offers open, bookmark and copy; the user picks open.
        activity.findViewById(R.id.result_url).performClick();
        // getLatestAlertDialog returns the popup the click just showed; item 0 is the open entry.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(popup).clickOnItem(0);
        assertFalse(popup.isShowing());
        // The activity still running shows that the failed open was handled inside it, not by
        // finishing.
        assertFalse(activity.isFinishing());
    }
}
