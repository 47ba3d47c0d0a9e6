/*
 * Checks how the reader turns a Uri's "info" query parameter, a JSON array of
 * packageName/action/trigger entries, into start-permission and stop answers for one package.
 */
package com.samsung.android.sdk.globalpostprocmgr;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationMessageReaderTest {

    private static Uri notify(String info) {
        return new Uri.Builder().scheme("content").authority("gppm").appendQueryParameter("info", info).build();
    }

    @Test
    public void actionCodesSelectTheTargetedPackages() {
        NotificationMessageReader reader = new NotificationMessageReader();
        Uri uri = notify("[{\"packageName\":\"ALL\",\"action\":0,\"trigger\":\"com.other\"},"
                + "{\"packageName\":\"com.camera\",\"action\":2,\"trigger\":\"com.camera\"}]");

        // The "ALL" entry with action 0 answers true for com.camera but false for com.other, which
        // is that entry's trigger.
        assertTrue(reader.isRequestStartPermissionByNotify(uri, "com.camera"));
        assertFalse(reader.isRequestStartPermissionByNotify(uri, "com.other"));
        // Action 2 aimed at com.camera reads as stop. Action 1 aimed at the same package does not.
        assertTrue(reader.isStopByNotify(uri, "com.camera"));
        assertFalse(reader.isStopByNotify(notify("[{\"packageName\":\"com.camera\",\"action\":1,\"trigger\":\"x\"}]"), "com.camera"));
    }
}
