package com.samsung.android.camera.core2.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Post-processing: PostProcessThread's notification manager binds the service and drives it by messages. */
@RunWith(RobolectricTestRunner.class)
public class PostProcessServiceTest {

    @Test
    public void sequenceHoldsForegroundWithProgressUntilItEnds() {
        Application app = RuntimeEnvironment.getApplication();
        PostProcessService service = Robolectric.buildService(PostProcessService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, PostProcessService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PostProcessService.class), binder);

        PostProcessNotificationManager manager = new PostProcessNotificationManager();
        manager.bindService(app);
        shadowOf(Looper.getMainLooper()).idle();
        Looper serviceLooper = ((PostProcessService.LocalBinder) binder).getHandler().getLooper();

        manager.addSequence(7, false);
        manager.startSequence(7);
        shadowOf(serviceLooper).idle();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        Notification progress = shadowOf(notificationManager).getNotification(100);
        assertNotNull(progress);
        assertEquals(1, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(0, progress.extras.getInt(Notification.EXTRA_PROGRESS));

        manager.endSequence(7);
        shadowOf(serviceLooper).idle();
        assertNull(shadowOf(notificationManager).getNotification(100));
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        shadowOf(serviceLooper).idle();
        assertTrue(shadowOf(service).isForegroundStopped());
    }
}
