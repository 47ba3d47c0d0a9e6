/*
 * Shows at most one of three timer icons stacked at the same spot, chosen by setTimerStatus.
 */
package com.sec.android.app.camera.widget.gl;

import android.view.View;

import com.sec.android.app.camera.R;
import com.sec.android.glview.TwGLContext;
import com.sec.android.glview.TwGLImage;
import com.sec.android.glview.TwGLViewGroup;

public class TimerIndicator extends TwGLViewGroup {

    public static final int TIMER_BOUNDARY = 3;

    public TimerIndicator(TwGLContext context, float x, float y) {
        super(context, x, y);

        // These icons must stay the first three children, since both loops address them by child
        // index 0 to 2.
        addView(new TwGLImage(context, 0f, 0f, R.drawable.indicator_timer_2sec));
        addView(new TwGLImage(context, 0f, 0f, R.drawable.indicator_timer_5sec));
        addView(new TwGLImage(context, 0f, 0f, R.drawable.indicator_timer_10sec));

        for (int index = 0; index < TIMER_BOUNDARY; index++) {
            getView(index).setVisibility(View.INVISIBLE, false);
        }

    }

    /**
     * Time 1 to 3 hides all three icons and then shows child time - 1; 0 hides them all, and any
     * other value changes nothing.
     */
    public void setTimerStatus(int time) {

        if (time < 0 || time > TIMER_BOUNDARY) {
            return;
        }
        try {
            for (int index = 0; index < TIMER_BOUNDARY; index++) {
                getView(index).setVisibility(View.INVISIBLE, false);

                if (index == (time - 1)) {
                    getView(index).setVisibility(View.VISIBLE);
                }
            }
        } catch (IndexOutOfBoundsException e) {

        }
    }
}
