/*
 * Drives a DialerScrollView inside a Robolectric activity with synthetic touches: a leftward swipe
 * that flings it, a wait for the fling to settle, then a tap right of centre. The view is 1000 by
 * 100, with 41 steps 50 apart, and the main looper is advanced by hand so scrolling and animation
 * run on the test's clock. The one assertion needs the fling to leave scrollX above zero and the
 * tap to raise it further.
 */
package camera.dialer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.sec.android.app.camera.start.device.DeviceFirmware;
import com.sec.android.app.camera.widget.dialer.DialerParams;
import com.sec.android.app.camera.widget.dialer.DialerParamsBuilder;
import com.sec.android.app.camera.widget.dialer.DialerProperties;
import com.sec.android.app.camera.widget.dialer.DialerPropertiesBuilder;
import com.sec.android.app.camera.widget.dialer.DialerScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialerScrollViewTest {

    /**
     * Each event uses the current uptime as both down and event time, with y at 50, the middle of
     * the 100-high view, and is recycled after dispatch because MotionEvent.obtain draws from a
     * pool.
     */
    private static void touch(DialerScrollView view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 50, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A swipe flings the dialer onto a tick (snap-to-tick on); once the fling ends (at most 2.5 s), a tap right of centre moves it on. */
    @Test
    public void aTapMovesTheDialerAgainAfterAFling() throws Exception {
        DeviceFirmware.install(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialerScrollView dialer = new DialerScrollView(activity, null);
        activity.setContentView(dialer, new FrameLayout.LayoutParams(1000, 100));
        DialerPropertiesBuilder ticks = DialerPropertiesBuilder.create();
        // 41 steps at a tick distance of 50 give 40 gaps, 2000 units from the first tick to the
        // last.
        ticks.totalStep = 41;
        ticks.tickDistance = 50;
        ticks.labels = List.of();
        DialerParamsBuilder params = DialerParamsBuilder.createDefault();
        params.resources = activity.getResources();
        dialer.setDialerData(new DialerProperties(ticks), new DialerParams(params));
        // Idling lets any work that setDialerData posted finish before the first touch arrives.
        shadowOf(Looper.getMainLooper()).idle();

        touch(dialer, MotionEvent.ACTION_DOWN, 700);
        // Six moves, 650 down to 400, each after 10 ms, drag the finger 300 px left in about 60
        // ms, quick enough for the up event to start a fling.
        for (int x = 650; x >= 400; x -= 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            touch(dialer, MotionEvent.ACTION_MOVE, x);
        }
        touch(dialer, MotionEvent.ACTION_UP, 400);
        // Three seconds outlasts the 2.5 s the fling may take, so rested is the position where it
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int rested = dialer.getScrollX();

        // A down and up at the same x with no move between them is a tap; x 900 lies right of the
        // 500 px centre.
        touch(dialer, MotionEvent.ACTION_DOWN, 900);
        touch(dialer, MotionEvent.ACTION_UP, 900);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // rested above zero shows the leftward swipe scrolled the dialer forward, and the larger
        // value after the tap shows the view still takes taps once the fling has ended.
        assertTrue("flung to " + rested + ", then tapped: " + dialer.getScrollX(), rested > 0 && dialer.getScrollX() > rested);
    }
}
