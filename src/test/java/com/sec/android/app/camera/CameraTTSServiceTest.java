/*
 * Creates the service with Robolectric, calls onGesture on it directly, and reads what it sent
 * from the application shadow's record of broadcasts.
 */
package com.sec.android.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Talkback gestures: a swipe becomes an INTENT_TALKBACK_SERVICE broadcast, a diagonal one folds into its first direction. */
@RunWith(RobolectricTestRunner.class)
public class CameraTTSServiceTest {

    @Test
    public void swipesBroadcastTheirFirstDirection() {
        Application app = RuntimeEnvironment.getApplication();
        CameraTTSService service = Robolectric.buildService(CameraTTSService.class).create().get();

        // A false return means the swipe is reported as not consumed, even though it was
        // broadcast.
        assertFalse(service.onGesture(AccessibilityService.GESTURE_SWIPE_LEFT_AND_UP));
        service.onGesture(AccessibilityService.GESTURE_SWIPE_DOWN_AND_RIGHT);
        // The double tap sends no broadcast, so two swipes give exactly two intents.
        service.onGesture(AccessibilityService.GESTURE_DOUBLE_TAP);

        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(2, sent.size());
        assertEquals("INTENT_TALKBACK_SERVICE", sent.get(0).getAction());
        // Worked case: LEFT_AND_UP arrives as GESTURE_SWIPE_LEFT and DOWN_AND_RIGHT as
        // GESTURE_SWIPE_DOWN, in the order they were sent.
        assertEquals("GESTURE_SWIPE_LEFT", sent.get(0).getStringExtra("action"));
        assertEquals("GESTURE_SWIPE_DOWN", sent.get(1).getStringExtra("action"));
    }
}
