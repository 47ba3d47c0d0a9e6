/*
 * Applies each animator frame to its target according to kind. Kind 0 passes three float arrays
 * and a Matrix to ScanAnimationView.updateScanMatrix. Kind 1 moves a horizontal reveal edge down
 * an edit screen, clipping two views and translating two others to follow it.
 */
package com.sec.android.app.camera.layer.scananimation;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;




import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

import java.util.List;

/**
 * Shared animator listener. The kind decides the target type and how first to fourth are cast.
 * Kind 0 takes a ScanAnimationView, three float arrays and a Matrix. Kind 1 takes a
 * SingleScanImageEditActivity and four views. Any other kind does nothing.
 */
public final class ScanAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final KeyEvent.Callback target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ScanAnimationUpdateListener(KeyEvent.Callback callback, Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.target = callback;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        Object obj = this.fourth;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                ScanAnimationView.updateScanMatrix((ScanAnimationView) callback, (float[]) obj4, (float[]) obj3, (float[]) obj2, (Matrix) obj, valueAnimator);
                return;
            case 1:
                SingleScanImageEditActivity singleScanImageEditActivity = (SingleScanImageEditActivity) callback;
                View view = (View) obj4;
                View view2 = (View) obj3;
                View view3 = (View) obj2;
                View view4 = (View) obj;
                List list = SingleScanImageEditActivity.REMOVE_COMMANDS;
                // The animated value is the edge position in pixels, so the animator must be built
                // with ofInt or the Integer cast fails.
                int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                int width = view.getWidth();
                int height = view.getHeight();
                // The second view shows only rows above the edge, capped at its own height, while
                // the first view shows only rows below it, so as the value grows one is revealed
                // and the other hidden.
                view2.setClipBounds(new Rect(0, 0, view2.getWidth(), Math.min(view2.getHeight(), intValue)));
                view.setClipBounds(new Rect(0, intValue, width, height));
                // The third view is centred on the edge and the fourth view's bottom sits half the
                // third view's height below it; with edge 300 and heights 40 and 100, the
                // translations are 280 and 220.
                view3.setTranslationY(intValue - (view3.getHeight() / 2.0f));
                view4.setTranslationY((view3.getHeight() / 2.0f) + (intValue - view4.getHeight()));
                return;
            default:
                // Only kinds 0 and 1 are built (AnimationRunnable, ScanAnimationRunnable build kind 1).
                return;
        }
    }
}
