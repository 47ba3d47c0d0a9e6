/*
 * Fakes the phone's cover service by shadowing ScoverManager, then checks how the running camera
 * reacts as a flip cover closes and opens. Every ScoverManager shares one static cover state and
 * one static listener list. put stores the state and calls each registered listener at once, on
 * the caller's thread. The test closes the cover, runs the main looper and builds the
 * DummyActivity the camera started, then opens the cover and expects that activity to finish.
 */
package com.sec.android.app.camera.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.samsung.android.sdk.cover.ScoverManager;
import com.samsung.android.sdk.cover.ScoverState;
import com.sec.android.app.camera.DummyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A flip cover closed over the running camera: the camera's cover manager hears it from the cover service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = CameraStart.PHONE, application = com.sec.android.app.camera.CameraApplication.class,
        instrumentedPackages = "com.samsung.android.sdk.cover", shadows = CameraCoverTest.CoverServiceShadow.class)
@LazyApplication(LazyLoad.ON)
public class CameraCoverTest {

    /**
     * Stands in for the phone's cover service, which the cover SDK's ScoverManager asks: the cover's
     * state as it is put on, told to every listener registered with any of the SDK's managers.
     */
    @Implements(ScoverManager.class)
    public static class CoverServiceShadow {
        /**
         * Null until put is first called, so a camera that asks before any change gets no state.
         */
        static ScoverState state;
        /**
         * Copy-on-write, so a listener may unregister itself while put is iterating; the iteration
         * keeps working on its snapshot.
         */
        static final List<ScoverManager.StateListener> listeners = new CopyOnWriteArrayList<>();

        @Implementation
        protected ScoverState getCoverState() {
            return state;
        }

        @Implementation
        protected void registerListener(ScoverManager.StateListener listener) {
            listeners.add(listener);
        }

        @Implementation
        protected void unregisterListener(ScoverManager.StateListener listener) {
            listeners.remove(listener);
        }

        static void put(ScoverState cover) {
            state = cover;
            listeners.forEach(listener -> listener.onCoverStateChanged(cover));
        }
    }

    @After
    public void switchTheCameraOff() {
        CameraStart.switchOff();
        // The fields are static, so without this the switched-off camera's listeners and the last
        // state would carry into the next test in this sandbox.
        CoverServiceShadow.listeners.clear();
        CoverServiceShadow.state = null;
    }

    @Test
    public void aClosedCoverPutsTheDummyActivityOverTheCameraUntilItOpens() throws Exception {
        CameraStart.Started started = CameraStart.start(new File("target/start"));

        CoverServiceShadow.put(new ScoverState(8, true, false, false)); // a clear view cover, attached, closed
        // Runs the main looper's tasks due within 500 ms, so the camera's posted or delayed
        // reaction is done before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent dummy = shadowOf(started.application).getNextStartedActivity();
        assertEquals(DummyActivity.class.getName(), dummy.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(DummyActivity.class, dummy).setup().get();
        assertFalse(activity.isFinishing());
        CoverServiceShadow.put(new ScoverState(8, true, true, false));
        // Checked without running the looper, so the finish must begin inside the listener calls
        // that put makes.
        assertTrue(activity.isFinishing());
    }
}
