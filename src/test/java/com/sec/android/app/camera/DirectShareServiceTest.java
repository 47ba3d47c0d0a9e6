/*
 * Starts DirectShareService with one or two requests, then sends it INTENT_SEND_COMPLETE
 * broadcasts. After each broadcast the main looper is idled, so the service's receiver has run
 * before the asserts. The first test checks the completion notification keyed by the request id,
 * the toast, and that stopSelf happens only once every started request is done. The second checks
 * that failed files are sent to the sharing app again with the original receiver list.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Direct share: ShareShot starts the service per request; the sharing app's broadcasts end it. */
@RunWith(RobolectricTestRunner.class)
public class DirectShareServiceTest {

    /**
     * The id doubles as the notification id checked later, and "r1" is the receiver list expected
     * back on a resend.
     */
    private static Intent request(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectShareService.class);
        intent.putExtra("type", "photo");
        intent.putExtra("id", id);
        intent.putExtra("receiverlist", "r1");
        return intent;
    }

    @Test
    public void sendCompleteNotifiesAndStopsOnlyAfterLastRequest() {
        Application app = RuntimeEnvironment.getApplication();
        // Request "3" gets start id 1 and request "4" gets start id 2, leaving two requests open
        // at once.
        ServiceController<DirectShareService> controller = Robolectric.buildService(DirectShareService.class, request("3")).create().startCommand(0, 1);
        DirectShareService service = controller.get();
        service.onStartCommand(request("4"), 0, 2);

        app.sendBroadcast(new Intent(DirectShareService.INTENT_SEND_COMPLETE).putExtra("id", "3"));
        // Broadcasts are handled on the main looper, so it must be idled before the notification
        // and the toast exist.
        shadowOf(Looper.getMainLooper()).idle();
        // Notification id 3 matches the request id "3" sent with the broadcast.
        Notification done = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertNotNull(done);
        assertEquals(app.getString(R.string.directshare_content_photo_send_completed), done.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.directshare_toast_photo_send_completed), ShadowToast.getTextOfLatestToast());
        // Request "4" is still open, so the service has not stopped itself yet.
        assertFalse(shadowOf(service).isStoppedBySelf());

        app.sendBroadcast(new Intent(DirectShareService.INTENT_SEND_COMPLETE).putExtra("id", "4"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once both ids are complete, the service stops itself.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void failedFilesAreSentAgainToTheSharingApp() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(DirectShareService.class, request("5")).create().startCommand(0, 1);
        ArrayList<String> failed = new ArrayList<>();
        failed.add("/sdcard/DCIM/a.jpg");

        app.sendBroadcast(new Intent(DirectShareService.INTENT_SEND_COMPLETE).putExtra("id", "5")
                .putStringArrayListExtra(DirectShareService.EXTRAS_FAILED_FILE_URL_LIST, failed));
        shadowOf(Looper.getMainLooper()).idle();
        // The resend is the last broadcast recorded, coming after the test's own completion
        // broadcast.
        Intent resend = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.samsung.android.app.directshare.service.send", resend.getAction());
        assertEquals(failed, resend.getStringArrayListExtra("filepathlist"));
        assertEquals("r1", resend.getStringExtra("receiverlist"));
    }
}
