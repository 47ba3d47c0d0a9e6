/*
 * Animator listener for the QrCodeView2 popup, with behavior picked by the type given at
 * construction. At animation start, type 0 clears the popup background view's drawable. At
 * animation end, type 1 sends an accessibility event from the popup container. Every other pairing
 * of type and callback keeps the adapter's default.
 */
package app.qrcode;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class QrCodeAnimatorListener extends AnimatorListenerAdapter {
    public final int type;
    public final QrCodeView2 view;

    public QrCodeAnimatorListener(QrCodeView2 qrCodeView2, int i) {
        this.type = i;
        this.view = qrCodeView2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 1:
                this.view.binding.popupContent.popupContainer.sendAccessibilityEvent(8);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.type) {
            case 0:
                super.onAnimationStart(animator);
                this.view.binding.popupContent.popupBackground.setBackground(null);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
