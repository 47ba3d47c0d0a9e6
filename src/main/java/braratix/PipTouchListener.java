/*
 * Routes touch events on pip views, by mode. Mode 0 forwards the event to the pip rect view's
 * onTouch and returns its result. Mode 1 scales the touched view down on press and back on release
 * or cancel, and returns false so the event carries on to other handlers. Other modes forward to
 * the pip rect view but always return false.
 */
package braratix;

import android.view.MotionEvent;
import android.view.View;

import com.sec.android.app.camera.R;

import app.interpolator.PresetPathInterpolator;

public final class PipTouchListener implements View.OnTouchListener {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipTouchListener(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final boolean onTouch(View object, MotionEvent motionEvent) {
        int n = this.mode;
        BraraTixPipMode object2 = this.presenter;
        switch (n) {
            default: {
                object2.binding.pipRectView.onTouch(object, motionEvent);
                // The pip rect view's result is discarded here, so this listener never consumes
                // the event.
                return false;
            }
            case 1: {
                // Action 0 is ACTION_DOWN: shrink to 0.9 as press feedback. Action 1 is ACTION_UP and
                // action 3 is ACTION_CANCEL: restore 1.0. Other actions are ignored.
                n = motionEvent.getAction();
                if (n == 0) {
                    // Press and release use the same preset curve and differ only in target scale
                    // and duration resource.
                    object.animate().scaleX(0.9f).scaleY(0.9f).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)).setDuration(object2.getResources().getInteger(R.integer.dual_recording_touch_down_animation_duration));
                    return false;
                }
                if (n != 1 && n != 3) return false;
                object.animate().scaleX(1.0f).scaleY(1.0f).setInterpolator(new PresetPathInterpolator(0.2f, 0.2f, 0.0f, 1.2f)).setDuration(object2.getResources().getInteger(R.integer.dual_recording_touch_up_animation_duration));
                return false;
            }
            case 0: 
        }
        return object2.binding.pipRectView.onTouch(object, motionEvent);
    }
}
