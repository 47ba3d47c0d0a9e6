/*
 * Waits frame by frame for a LayoutReadyCondition to hold, then runs an action once: each pre-draw
 * checks the condition, and on the first pass where it holds, the listener unregisters itself and
 * runs the action.
 */
package app.camera.mapping;

import android.view.ViewTreeObserver;

import app.animation.DispatchRunnable;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

public final class RunOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ProCustomOptionView view;
    public final LayoutReadyCondition condition;
    public final DispatchRunnable action;

    public RunOnPreDrawListener(ProCustomOptionView view, LayoutReadyCondition layoutReadyCondition, DispatchRunnable action) {
        this.view = view;
        this.condition = layoutReadyCondition;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        if (!this.condition.getAsBoolean()) {
            // Returning true lets this frame draw; the listener stays registered and checks again
            // on the next frame.
            return true;
        }
        this.view.getViewTreeObserver().removeOnPreDrawListener(this);
        this.action.run();
        return true;
    }
}
