/*
 * Drives ShutterProgressWheel's animated progress with the main looper's fake clock and counts
 * calls to its animation-end listener. The wheel must settle on each target, and only reaching 360
 * counts as a finished capture.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShutterProgressWheelTest {

    /**
     * An animated progress follows the animator to its target; only a full turn tells the
     * capture listener that the capture is done.
     */
    @Test
    public void animatedProgressReachesItsTargetAndAFullTurnEndsTheCapture() {
        ShutterProgressWheel wheel = new ShutterProgressWheel(RuntimeEnvironment.getApplication(), null);
        AtomicInteger done = new AtomicInteger();
        wheel.setShutterProgressWheelAnimationEndListener(done::incrementAndGet);
        // With 100 ms animations, idling 500 ms lets each animation run to its end value.
        wheel.setAnimationDuration(100);

        wheel.setProgress(180f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(180f, wheel.getProgress(), 0f);
        // Half a turn (180) finishes its animation but must leave the count at 0. The next
        // animation, to 360, raises it to exactly 1.
        assertEquals(0, done.get());

        wheel.setProgress(360f);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(360f, wheel.getProgress(), 0f);
        assertEquals(1, done.get());
    }
}
