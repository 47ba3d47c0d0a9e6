/*
 * Shows at most one of four timer-duration images, stacked at the same origin, chosen by a 1-based
 * index, or none when the index is 0.
 */
package com.sec.android.app.camera.glwidget;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TwGLTimerIndicator extends TwGLViewGroup {

    public static final int TIMER_BOUNDARY = 4;

    public TwGLTimerIndicator(TwGLContext context, float left, float top) {
        super(context, left, top);
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_timer_2sec));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_timer_3sec));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_timer_5sec));
        addView(new TwGLImage(context, 0, 0, R.drawable.indicator_timer_10sec));
        // All four start hidden until setTimerStatus picks one.
        for (int i = 0; i < TIMER_BOUNDARY; i++) {
            getView(i).setVisibility(INVISIBLE, false);
        }
    }

    /**
     * Index n shows child n-1; for example, 3 shows the third image. An index of 0 hides all four,
     * and values outside 0..4 leave the display unchanged.
     */
    public void setTimerStatus(int index) {
        if (index < 0 || index > TIMER_BOUNDARY) {
            return;
        }

        try {
            for (int i = 0; i < TIMER_BOUNDARY; i++) {
                getView(i).setVisibility(INVISIBLE, false);
                if (i == index - 1) {
                    getView(i).setVisibility(VISIBLE);
                }
            }
        } catch (IndexOutOfBoundsException ex) {
        }
    }
}
