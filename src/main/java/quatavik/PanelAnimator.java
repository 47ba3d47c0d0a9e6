/*
 * Owns a linear 0-to-1 animator of 400 ms together with the values a decoration reads while it
 * runs.
 */
package quatavik;

import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import app.popup.ComposeMath;

/**
 * State of one expand or collapse animation for the item at position. QuataVikDecoration
 * reads measuredWidth, progress and expanding from it.
 */
public final class PanelAnimator {

    /**
     * Easing is applied by QuataVikDecoration to progress, not by the animator, which runs
     * linearly.
     */
    public static final PathInterpolator INTERPOLATOR

            = new PathInterpolator(0.22f, 0.25f, 0.0f, 1.0f);
    public ValueAnimator animator;
    public int[] endPositions;
    public int frame;
    public final boolean expanding;
    public final int[] offsets;
    public final int position;
    public int[] startPositions;

    public int measuredWidth;
    public int previousWidth;
    public boolean pendingStart;
    public boolean pendingEnd;

    public float progress;

    public int steps;

    public PanelAnimator(int[] offsets, int position, boolean expanding) {
        // -1 marks the width as not yet measured; QuataVikDecoration measures the item once while
        // it is negative.
        this.measuredWidth = -1;
        this.previousWidth = -1;
        this.pendingStart = false;
        this.pendingEnd = false;
        this.frame = 0;
        this.steps = 0;
        this.progress = 0.0f;
        this.position = position;
        this.expanding = expanding;
        this.offsets = offsets;
    }

    /**
     * Restarts from 0, so any earlier animator is detached from the field and cancelled first.
     * runnable goes to the update listener and runnable2 goes to the end listener.
     */
    public final void start(Runnable runnable, Runnable runnable2) {
        ValueAnimator valueAnimator = this.animator;
        if (valueAnimator != null) {
            this.animator = null;
            valueAnimator.cancel();
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = ofFloat;
        ComposeMath.setLinearInterpolator(ofFloat);
        this.animator.setDuration(400L);
        this.animator.addUpdateListener(new CrossFadeUpdateListener(0, this, runnable));
        this.animator.addListener(new AnimationEndListener(this, runnable2, 0));
        this.animator.start();
    }
}
