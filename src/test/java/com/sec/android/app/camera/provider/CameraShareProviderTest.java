/*
 * Runs the filter-share path of CameraShareProvider under Robolectric. A small zip is written to
 * the files directory and wrapped as a filter_sharing share. handleEnhancedShare runs on a worker
 * thread, because it blocks until the filter provider's response arrives. The test polls for the
 * service the handler starts and checks its package, name and cached copy. It then sends the
 * response broadcast and reads the toast from the returned result.
 */
package com.sec.android.app.camera.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.samsung.android.sdk.quickshare.entity.EnhancedShareContent;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareItem;
import com.samsung.android.sdk.quickshare.entity.EnhancedShareResult;
import com.samsung.android.sdk.quickshare.entity.ToastConfig;
import com.sec.android.app.camera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A filter shared to this phone: the provider hands the "filter_sharing" share to the filter
 * handler, which copies the zip into the cache, starts the filter provider's service with it and
 * waits for that package's response broadcast. (QuickShare's caller check in call() stays in force:
 * the test begins behind it, at handleEnhancedShare.)
 */
@RunWith(RobolectricTestRunner.class)
public class CameraShareProviderTest {

    @Test
    public void aSharedFilterIsHandedToTheFilterProviderAndItsAnswerGivesTheToast() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The provider is created under its manifest authority, the same authority the copied
        // file's URI is checked against below.
        CameraShareProvider provider = Robolectric.buildContentProvider(CameraShareProvider.class)
                .create("com.sec.android.app.camera.provider.CameraShareProvider").get();
        File shared = new File(app.getFilesDir(), "my_filter.zip");
        Files.write(shared.toPath(), "zip bytes".getBytes(StandardCharsets.UTF_8));
        EnhancedShareContent content = new EnhancedShareContent("filter_sharing", Collections.singletonList(
                new EnhancedShareItem.Custom(Uri.fromFile(shared), "application/zip", "My filter", "")), 0);

        // A worker thread is used because handleEnhancedShare waits for a broadcast that only this
        // test thread sends; called here, it would never return.
        ExecutorService sharer = Executors.newSingleThreadExecutor();
        Future<EnhancedShareResult> result = sharer.submit(() -> provider.handleEnhancedShare(content));
        Intent sent = null;
        // Polls up to 400 times, sleeping 10 ms after each miss, about four seconds in all.
        // getNextStartedService returns null until the worker has started the service.
        for (int i = 0; i < 400 && sent == null; i++) {
            sent = shadowOf(app).getNextStartedService();
            if (sent == null) {
                Thread.sleep(10);
            }
        }
        assertNotNull(sent);
        assertEquals("com.samsung.android.provider.filterprovider", sent.getPackage());
        assertEquals("My filter", sent.getStringExtra("filter_name"));
        // each shared item is copied to a name of its own
        String copy = sent.getStringExtra("source_uri");
        // The copy sits under the camera FileProvider's cache path as received_filter_ plus a
        // hex-and-dash suffix and .zip. The message argument prints the actual URI if the pattern
        // fails.
        assertTrue(copy, copy.matches("content://com\\.sec\\.android\\.app\\.camera\\.FileProvider/cache/received_filter_[-0-9a-f]+\\.zip"));
        // Reads the copy from the cache directory by the URI's last segment, proving the bytes
        // were copied and not just the name passed on.
        assertEquals("zip bytes", new String(Files.readAllBytes(new File(app.getCacheDir(), Uri.parse(copy).getLastPathSegment()).toPath()), StandardCharsets.UTF_8));

        app.sendBroadcast(new Intent("com.samsung.android.provider.filterprovider.QUICKSHARE_RECEIVE.RESPONSE").putExtra("status", "success"));
        // Idling the main looper delivers the response to the handler's receiver, which lets the
        // blocked worker finish.
        shadowOf(Looper.getMainLooper()).idle();

        // The five-second bound makes a lost response fail the test instead of hanging it.
        EnhancedShareResult answer = result.get(5, TimeUnit.SECONDS);
        sharer.shutdown();
        // The expected toast names the string by its resource entry name, not by its translated
        // text.
        assertEquals(new ToastConfig.ShowToast(app.getResources().getResourceEntryName(R.string.my_filter_added_to_camera_and_gallery)),
                answer.getToastConfig());
    }
}
