/*
 * Forwards each frame of a ValueAnimator to a static frame handler on one of several view types,
 * passing along two float values fixed when the listener was built. The action id picks both the
 * view type and its handler. The listener keeps no per-frame state, so one instance can serve any
 * animator it is registered on. targetView must be an instance of the chosen type, or the cast
 * throws on the first frame.
 */
package com.sec.android.app.camera.layer.keyscreen.zoom;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.sec.android.app.camera.layer.menu.effects.createmyfilter.CreateMyFilterMenuView;
import com.sec.android.app.camera.layer.popup.qrcode.QrCodeView;
import com.sec.android.app.camera.layer.previewoverlay.guideline.LevelMeter;
import com.sec.android.app.camera.shootingmode.common.welnelin.WelneLinView;
import com.sec.android.app.camera.shootingmode.qr.QrView;

public final class ViewGroupAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int actionId;
    /**
     * Captured at construction and passed unchanged, in this order, on every frame, with
     * secondValue after it; what they mean is set by the handler the id selects.
     */
    public final float firstValue;
    public final float secondValue;
    public final ViewGroup targetView;

    /**
     * The id comes last in the parameter list, after the view and the two floats, so callers must
     * keep that order.
     */
    public ViewGroupAnimatorUpdateListener(ViewGroup viewGroup, float f, float f2, int i) {
        this.actionId = i;
        this.targetView = viewGroup;
        this.firstValue = f;
        this.secondValue = f2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.actionId) {
            case 0:
                ZoomView.updateMiddleGuidelineAnimation((ZoomView) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
            case 1:
                CreateMyFilterMenuView.onEditNameAnimationUpdate((CreateMyFilterMenuView) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
            case 2:
                QrCodeView.applyPartialBlurFrame((QrCodeView) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
            case 3:
                LevelMeter.updateGuidePositionFrame((LevelMeter) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
            case 4:
                WelneLinView.updateFlashAlphas((WelneLinView) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
            // Ids 5 and above, and any negative id, land here and treat the view as a QrView.
            default:
                QrView.applyAnimationFrame((QrView) this.targetView, this.firstValue, this.secondValue, valueAnimator);
                return;
        }
    }
}
