/*
 * Tests WidgetUpdateService's observer cycle by driving the Robolectric clock and the service's
 * own handler-thread looper directly. The observer count on the media URI is checked at three
 * points: after create, after a change notification, and after one second has passed.
 */
package com.sec.android.app.camera.setting.launcherwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;

import app.camera2.ImageUtils2;

import com.sec.android.app.camera.start.device.DeviceFirmware;

/** Widget update: a media change unregisters the service's observer; the update tasks run after their debounce and watch again. */
@RunWith(RobolectricTestRunner.class)
public class WidgetUpdateServiceTest {

    /** What CameraApplication.onCreate gives the service's process: the device's features and their context. */
    @Before
    public void start() throws IOException {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
    }

    @Test
    public void mediaChangeRunsUpdateAndWatchesAgain() {
        // create runs only onCreate, which is enough to register the observer; the service is
        // never started or bound.
        WidgetUpdateService service = Robolectric.buildService(WidgetUpdateService.class).create().get();
        ContentResolver resolver = service.getContentResolver();
        assertEquals(1, shadowOf(resolver).getContentObservers(ImageUtils2.secMediaUri).size());

        // Passing a null observer notifies every observer registered for the URI.
        resolver.notifyChange(ImageUtils2.secMediaUri, null);
        // The notification is handled through the service's handlerThread, so that looper, not the
        // main one, must be idled before the count drops to zero.
        shadowOf(service.handlerThread.getLooper()).idle();
        assertEquals(0, shadowOf(resolver).getContentObservers(ImageUtils2.secMediaUri).size());

        // Idling runs only messages that are already due, so the clock is advanced 1000 ms first
        // to make the debounced update tasks due.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        shadowOf(service.handlerThread.getLooper()).idle();
        assertEquals(1, shadowOf(resolver).getContentObservers(ImageUtils2.secMediaUri).size());
        // After the update, the service is also watching hideAlbumUri with one observer.
        assertEquals(1, shadowOf(resolver).getContentObservers(ImageUtils2.hideAlbumUri).size());
    }
}
