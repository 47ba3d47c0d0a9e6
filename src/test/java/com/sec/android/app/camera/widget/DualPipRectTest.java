/*
 * Feeds synthetic down/up pairs straight into DualPipRect's onTouch and records which listener
 * callback fires. Robolectric's main looper is idled past the double-tap timeout so that the
 * single-click report, which is decided late, gets delivered.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import accessibility.PipRectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DualPipRectTest {

    /**
     * On a tappable pip a single tap is reported as a single click once the double-tap timeout has
     * passed; a second tap within the timeout is reported as a double click instead.
     */
    @Test
    public void singleTapIsASingleClickAndTwoTapsADoubleClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DualPipRect rect = new DualPipRect(activity, null);
        List<String> calls = new ArrayList<>();
        rect.setDualPipRectEventListener(new PipRectListener() {
            @Override
            public void onPipRectSingleClick() {
                calls.add("single");
            }

            @Override
            public void onPipRectDoubleClick() {
                calls.add("double");
            }

            @Override
            public void onPipRectTouch(MotionEvent motionEvent) {
            }
        });
        // The pip type is set before the view is attached; the test relies on type 1 being a type
        // that reacts to taps.
        rect.setPipType(1);
        activity.setContentView(rect);
        ShadowLooper.idleMainLooper();

        tap(rect);
        // Right after one tap nothing has been reported, because a single click can only be
        // decided once no second tap can follow. Idling for the timeout plus 10 ms then delivers
        // it.
        assertEquals(List.of(), calls);
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);
        assertEquals(List.of("single"), calls);

        calls.clear();
        tap(rect);
        // The looper clock has not moved between these calls, so both taps share one start time
        // and the second falls well within the timeout. Only "double" is expected, with no extra
        // "single".
        tap(rect);
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);
        assertEquals(List.of("double"), calls);
    }

    private static void tap(DualPipRect rect) {
        // Each pair starts at the current looper time, and the up is stamped 50 ms after its down
        // to make a short press. The clock itself is not advanced here.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0);
        rect.onTouch(rect, down);
        rect.onTouch(rect, up);
        down.recycle();
        up.recycle();
    }
}
