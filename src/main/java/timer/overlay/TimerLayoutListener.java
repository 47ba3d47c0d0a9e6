/*
 * One-shot layout listener that waits for a TimerView to be laid out, then calls layoutDots with
 * the shot count and rectangle given at construction.
 */
package timer.overlay;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.sec.android.app.camera.layer.lanroria.timer.TimerView;

public final class TimerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int shotCount;
    public final Rect screenRect;
    public final TimerView view;

    public TimerLayoutListener(TimerView timerView, int i, Rect rect) {
        this.view = timerView;
        this.shotCount = i;
        this.screenRect = rect;
    }

    @Override
    public final void onGlobalLayout() {
        TimerView timerView = this.view;
        // Removed first, so later layout passes do not run layoutDots again.
        timerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        int i = TimerView.DEFAULT_STATE;
        timerView.layoutDots(this.shotCount, this.screenRect);
    }
}
