/*
 * Routes touches on two different views to FilterMenuV2View handlers through one OnTouchListener
 * class. The action id chosen at construction decides which handler receives the touched view and
 * the event.
 */
package com.sec.android.app.camera.layer.menu.effects.filterV2;

import android.view.MotionEvent;
import android.view.View;

public final class FilterViewTouchListener implements View.OnTouchListener {
    // Selects which FilterMenuV2View touch handler onTouch() calls
    public final int actionId;
    public final FilterMenuV2View view;

    public FilterViewTouchListener(FilterMenuV2View filterMenuV2View, int i) {
        this.actionId = i;
        this.view = filterMenuV2View;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = this.actionId;
        FilterMenuV2View filterMenuV2View = this.view;
        // The handler's boolean is returned unchanged, so it decides whether the touch is
        // consumed. Any id other than 0 goes to the list handler.
        switch (i) {
            case 0:
                return FilterMenuV2View.invokeViewOriginalTouch(filterMenuV2View, view, motionEvent);
            default:
                return FilterMenuV2View.invokeListTouch(filterMenuV2View, view, motionEvent);
        }
    }
}
