package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import app.camera.ui.TouchListener;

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
     * On a tappable pip a single tap resets the pip once the double-tap timeout has passed; a
     * second tap within the timeout dismisses it instead.
     */
    @Test
    public void singleTapResetsAndDoubleTapDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DualPipRect rect = new DualPipRect(activity, null);
        List<String> calls = new ArrayList<>();
        rect.setDualPipRectEventListener(new TouchListener() {
            @Override
            public void onReset() {
                calls.add("reset");
            }

            @Override
            public void onDismiss() {
                calls.add("dismiss");
            }

            @Override
            public void onTouchEvent(MotionEvent motionEvent) {
            }
        });
        rect.setPipType(1);
        activity.setContentView(rect);
        ShadowLooper.idleMainLooper();

        tap(rect);
        assertEquals(List.of(), calls);
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);
        assertEquals(List.of("reset"), calls);

        calls.clear();
        tap(rect);
        tap(rect);
        ShadowLooper.idleMainLooper(ViewConfiguration.getDoubleTapTimeout() + 10, TimeUnit.MILLISECONDS);
        assertEquals(List.of("dismiss"), calls);
    }

    private static void tap(DualPipRect rect) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0);
        rect.onTouch(rect, down);
        rect.onTouch(rect, up);
        down.recycle();
        up.recycle();
    }
}
