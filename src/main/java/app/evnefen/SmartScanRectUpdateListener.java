/*
 * Animator update listener for a smart-scan rectangle. Kinds 0 to 2 only invalidate it so it
 * redraws. Any other kind reads the animated value as an Integer color and sets it, so animators
 * used with that kind must produce Integer values or the cast fails.
 */
package app.evnefen;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.common.evnefen.SmartScanRect;

public final class SmartScanRectUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final SmartScanRect rect;

    public SmartScanRectUpdateListener(SmartScanRect rect, int kind) {
        this.kind = kind;
        this.rect = rect;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        SmartScanRect rect = this.rect;
        switch (this.kind) {
            case 0: {
                rect.invalidate();
                break;
            }
            case 1: {
                rect.invalidate();
                break;
            }
            case 2: {
                rect.invalidate();
                break;
            }
            default: {
                rect.getClass();
                rect.setColor((Integer)animator.getAnimatedValue());
            }
        }
    }
}
