/*
 * Splits touches on the filter menu between the menu's own gesture detector and the view beneath
 * it. A press above the top region or below the bottom region goes straight down to the view
 * below. Other events pass through the detector, and the two flags decide what a finger lift does.
 */
package filtermenu;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.animation.SwitchTouchListener;
import app.camera.settings.SettingKey;
import app.camera.ui.GestureDispatcher;

public final class FilterTouchHandler {
    public final FilterMenuHolder host;
    public final FilterListState presenter;
    public final SwitchTouchListener listener;
    public final GestureDetector gestureDetector;
    /**
     * Both flags are cleared on finger lift once acted on; enablePending is checked before
     * consumed.
     */
    public boolean consumed;
    public boolean enablePending;

    public FilterTouchHandler(FilterMenuHolder host, FilterListState presenter, SwitchTouchListener listener) {
        this.host = host;
        this.presenter = presenter;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(host.menuView.getContext(), new GestureDispatcher(this, 2));
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FilterMenuV2View belowView = (FilterMenuV2View) this.listener.target;

        int action = motionEvent.getAction();
        FilterMenuHolder viewReference = this.host;

        // 0 is ACTION_DOWN; a press above or below the regions never reaches the gesture detector.
        if (action == 0 && (motionEvent.getY() < viewReference.binding.topRegion.getTop() || motionEvent.getY() > viewReference.binding.bottomRegion.getBottom())) {
            return FilterMenuV2View.forwardTouch(belowView, view, motionEvent);
        }

        boolean result = this.gestureDetector.onTouchEvent(motionEvent);

        // Any other press is claimed, so the rest of the gesture is delivered here.
        if (motionEvent.getAction() == 0) {
            return true;
        }

        if (motionEvent.getAction() == 1) {
            // On lift (1), a pending enable sets the filter effect setting to 1 and consumes the
            // event.
            if (enablePending) {
                FilterMenuV2Presenter menuLayer = (FilterMenuV2Presenter)
                        viewReference.getState();

                ((app.camera.settings2.CameraSettings) menuLayer.settings3)
                        .setSettingValue(SettingKey.FILTER_EFFECT_ENABLED, 1);
                enablePending = false;
                return true;
            }

            if (consumed) {
                consumed = false;
                return true;
            }
        }

        // Events the detector did not handle are passed to the view below.
        return result || FilterMenuV2View.forwardTouch(belowView, view, motionEvent);
    }
}
