/*
 * Touch listener whose reply is fixed by the mode given at construction. Modes 0, 1 and 2 and any
 * unlisted value consume every event, and mode 3 declines every event. Mode 5 plays a press-scale
 * animation and then declines. Returning false lets the view's own touch handling, such as click
 * detection, still run.
 */
package app.animation;

import android.view.MotionEvent;
import android.view.View;


import com.sec.android.app.camera.layer.menu.effects.filterV2.FilterDetailBigSliderView;
import com.sec.android.app.camera.shootingmode.portrait.widget.BokehEffectList;


public final class ModeTouchListener implements View.OnTouchListener {
    public final int mode;

    public ModeTouchListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.mode) {
            case 0: {
                return true;
            }
            case 1: {
                int defaultValue = FilterDetailBigSliderView.DEFAULT_VALUE;
                return true;
            }
            case 2:
                return true;
            case 3:
                return false;
            case 5:
                // Shrinks the view while pressed and restores it on release or cancel.
                switch (event.getAction()) {
                    // The values 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP and
                    // ACTION_CANCEL. A press shrinks the view to 86% over 200 ms, and release or
                    // cancel grows it back, so an interrupted press does not leave it small.
                    case 0:
                        view.animate().scaleX(0.86f).scaleY(0.86f).setDuration(200).start();
                        break;
                    case 1:
                    case 3:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).start();
                        break;
                }
                return false;
            default: {
                int defaultPosition = BokehEffectList.DEFAULT_POSITION;
                return true;
            }
        }
    }
}
