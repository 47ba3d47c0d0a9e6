/*
 * Hands each touch on a view to SummaryPreference's static handler; its boolean result, returned
 * unchanged, tells Android whether the touch was consumed.
 */
package com.sec.android.app.camera.setting;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touch events to {@link SummaryPreference}.
 */
public final class SummaryTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View widget, MotionEvent motionEvent) {
        return SummaryPreference.handleTouch(widget, motionEvent);
    }
}
