/*
 * Drives post-processing services under Robolectric: a notification sequence through
 * PostProcessService's foreground state, an over-heat broadcast through the logging service's
 * overlay, and a draft recovery broadcast through WorkManager. Bound services are real instances
 * built by Robolectric whose binders are registered with the shadow application, so bindService
 * from the code under test reaches them. Posted work runs only when the test idles the looper that
 * owns it, so each step is followed by an idle of that looper; the tests that depend on another
 * thread poll with a deadline instead.
 */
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

import android.view.WindowManager;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.sec.android.app.camera.start.device.DeviceFirmware;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Post-processing: PostProcessThread binds the notification and logging services and drives them by messages; the draft recovery work. */
@RunWith(RobolectricTestRunner.class)
public class PostProcessServiceTest {

    /**
     * Sequence 7 with one step puts the service in the foreground under notification 100, showing
     * progress 0 of 1, and after it ends the notification goes and the foreground stops after a
     * short delay.
     */
    @Test
    public void sequenceHoldsForegroundWithProgressUntilItEnds() {
        Application app = RuntimeEnvironment.getApplication();
        PostProcessService service = Robolectric.buildService(PostProcessService.class).create().get();
        IBinder binder = service.onBind(new Intent(app, PostProcessService.class));
        // Makes the shadow application answer a bindService for this component with the service's
        // own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PostProcessService.class), binder);

        PostProcessNotificationManager manager = new PostProcessNotificationManager();
        manager.bindService(app);
        // Runs the main looper, where the binding's connection callback is delivered, so the
        // manager holds the binder before it sends anything.
        shadowOf(Looper.getMainLooper()).idle();
        // The service handles its messages on its handler's looper, not the main one; the test
        // needs that looper to idle it.
        Looper serviceLooper = ((PostProcessService.LocalBinder) binder).getHandler().getLooper();

        manager.addSequence(7, false);
        manager.startSequence(7);
        // Processes the messages that addSequence and startSequence posted to the service.
        shadowOf(serviceLooper).idle();
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        Notification progress = shadowOf(notificationManager).getNotification(100);
        assertNotNull(progress);
        // A maximum of 1 with progress 0 means the sequence's single step has not yet completed.
        assertEquals(1, progress.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(0, progress.extras.getInt(Notification.EXTRA_PROGRESS));

        manager.endSequence(7);
        shadowOf(serviceLooper).idle();
        // Ending the sequence removes notification 100 at once, but the foreground stop is not yet
        // done.
        assertNull(shadowOf(notificationManager).getNotification(100));
        // Advancing the clock by 300 ms and idling runs the delayed message that stops the
        // foreground; without the advance it would stay pending.
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        shadowOf(serviceLooper).idle();
        assertTrue(shadowOf(service).isForegroundStopped());
    }

    /**
     * With the debug property sec.camera.PPP_LOGGING on, the post processor's thread binds the logging service, and the
     * phone's over-heat broadcast its SIOP receiver hears shows on the service's overlay. Its own sandbox: the receiver
     * reads the property when its class loads.
     */
    @Test
    @Config(instrumentedPackages = "com.samsung.android.camera.core2.processor.PostProcessorLoggingService")
    public void theLoggingOverlayShowsTheOverHeatLevelTheThreadHears() throws Exception {
        DeviceFirmware.install();
        // Set before the thread starts, since the receiver reads the property when its class
        // loads.
        ShadowSystemProperties.override("sec.camera.PPP_LOGGING", "T");
        Application app = RuntimeEnvironment.getApplication();
        // A real logging service whose binder is registered the same way as the post-processing
        // service's.
        PostProcessorLoggingService service = Robolectric.buildService(PostProcessorLoggingService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PostProcessorLoggingService.class),
                service.onBind(new Intent(app, PostProcessorLoggingService.class)));

        // The receiver is registered from the post processor's own thread, so the test cannot know
        // when and polls for it.
        new PostProcessor(app).startPostProcessThread();
        // The step does nothing: the other thread makes progress alone, and the loop only sleeps
        // between checks.
        assertTrue("the thread's SIOP receiver registered", waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getBroadcastReceiver() instanceof SiopBroadcastReceiver), () -> { }));
        // Lets pending main-looper work, such as the binding's callback, finish before the
        // broadcast is sent.
        shadowOf(Looper.getMainLooper()).idle();
        // The overlay is expected to show this level 4 broadcast as L3.
        app.sendBroadcast(new Intent("com.samsung.intent.action.SIOP_LEVEL_CHANGED").putExtra("camera_recording_overheat_level", 4));

        // The overlay is the first view the service added to its window manager; Shadow.extract
        // reaches the shadow that records added views.
        TextView hint = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews().get(0)
                .findViewById(com.samsung.android.camera.core2.R.id.realtime_over_heat_level);
        // Each round idles the main looper, where broadcasts and the text update run; the wait's
        // own result is ignored because the assertion below checks the text.
        waitFor(() -> hint.getText().toString().contains("L3"), shadowOf(Looper.getMainLooper())::idle);
        assertEquals("Realtime over heat hint : L3", hint.getText().toString());
    }

    /** Runs step until ready holds, for 30 s at most (a loaded machine starts the thread late); answers ready. */
    private static boolean waitFor(BooleanSupplier ready, Runnable step) throws InterruptedException {
        // System.nanoTime is monotonic, so the deadline is unaffected by changes to the wall
        // clock.
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        // Checking ready first means a condition that already holds returns without running step.
        while (!ready.getAsBoolean() && System.nanoTime() < deadline) {
            step.run();
            // The 10 ms sleep gives the other thread time to run between checks.
            Thread.sleep(10);
        }
        // Re-evaluated so the answer reflects the last state, including when the deadline passed.
        return ready.getAsBoolean();
    }

    /** The draft recovery broadcast that the manifest routes to its receiver runs the recovery work. */
    @Test
    public void theDraftRecoveryBroadcastRunsItsWork() throws Exception {
        DeviceFirmware.install();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager's instance and the startup's record are static: an earlier test of this sandbox left its own
        ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        // Creating androidx startup's provider runs the initializers the manifest lists, so
        // WorkManager is set up as it would be at app start.
        Robolectric.setupContentProvider(InitializationProvider.class);

        // setPackage makes the broadcast explicit to this app, so the receiver declared in its
        // manifest receives it.
        app.sendBroadcast(new Intent("com.samsung.android.camera.core2.processor.work.action.RECOVERY_DRAFT_IMAGE")
                .setPackage(app.getPackageName()));
        // Delivers the broadcast to its receiver, which enqueues the unique work.
        shadowOf(Looper.getMainLooper()).idle();

        // Stays null until the unique work shows up in WorkManager.
        WorkInfo.State state = null;
        // At most 300 rounds of a 10 ms sleep plus an idle, about 3 s, stopping early once the
        // work has succeeded.
        for (int i = 0; i < 300 && state != WorkInfo.State.SUCCEEDED; i++) {
            // get() blocks until WorkManager answers the query for the unique work by name.
            List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Camera.PostProcessor.RecoveryDraftImageWork").get();
            // An empty list means the work is not enqueued yet.
            state = work.isEmpty() ? null : work.get(0).getState();
            // WorkManager starts its workers from the main thread
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state);
    }
}
