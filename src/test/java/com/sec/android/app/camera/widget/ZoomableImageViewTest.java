/*
 * Lays out a ZoomableImageView at a fixed size over a bitmap and checks the fit scale it computes.
 * It then feeds two double taps through onTouchEvent and idles the main looper so the zoom
 * animation finishes, checking that the zoom level toggles.
 */
package com.sec.android.app.camera.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ZoomableImageViewTest {

    private static void tap(View view, long downTime, float x, float y) {
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        view.onTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.onTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /**
     * A double tap zooms a fitted image to 5x through the view's own zoom animation, and the next
     * double tap brings it back to the fitted scale.
     */
    @Test
    public void doubleTapTogglesBetweenFittedAndFiveTimes() {
        ZoomableImageView view = new ZoomableImageView(RuntimeEnvironment.getApplication(), null);
        // A 200x100 bitmap in a 400x400 view is limited by its width: 400 / 200 = 2 is the
        // baseScale asserted below. zoomLevel starts at 1, relative to that scale.
        view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        assertEquals(2.0f, view.baseScale, 0.0001f);
        assertEquals(1.0f, view.zoomLevel, 0f);

        long t = SystemClock.uptimeMillis();
        // Taps at the view's centre 150 ms apart, inside the platform's default double-tap
        // timeout. Each tap's up follows its down by 50 ms.
        tap(view, t, 200, 200);
        tap(view, t + 150, 200, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(5.0f, view.zoomLevel, 0.0001f);

        // The one-second idle has moved the clock on, so this pair starts from a fresh time and is
        // not taken as continuing the first pair.
        t = SystemClock.uptimeMillis();
        tap(view, t, 200, 200);
        tap(view, t + 150, 200, 200);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1.0f, view.zoomLevel, 0.0001f);
    }
}
