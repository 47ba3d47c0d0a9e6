/*
 * Ties slider dragging to the panel's buttons: a touch start collapses them with a fade and logs a
 * color tune event, and a touch stop expands them with a fade.
 */
package app.daltano;

import app.analytics.SaLogUtil;
import com.sec.android.app.camera.interfaces.SaLogEventId;

public final class TrackingTouchListener implements ColorTuneTouchListener {
    public final FoodColorTuneView view;

    public TrackingTouchListener(FoodColorTuneView view) {
        this.view = view;
    }

    @Override
    public final void onStartTrackingTouch() {
        this.view.setButtonsExpanded(false, true);
        SaLogUtil.sendEvent(SaLogEventId.FOOD_CONTROL_COLOR_TUNE);
    }

    @Override
    public final void onStopTrackingTouch() {
        this.view.setButtonsExpanded(true, true);
    }
}
