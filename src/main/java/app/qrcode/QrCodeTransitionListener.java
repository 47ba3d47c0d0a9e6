/*
 * Transition listener for the QR popup that swaps popup background drawables when a transition
 * starts and sends an accessibility event from the popup container when it ends.
 */
package app.qrcode;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import com.sec.android.app.camera.R;

public final class QrCodeTransitionListener extends TransitionListenerAdapter {
    public final QrCodeView2 view;

    public QrCodeTransitionListener(QrCodeView2 qrCodeView2) {
        this.view = qrCodeView2;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        this.view.binding.popupContent.popupContainer.sendAccessibilityEvent(8);
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        int i;
        super.onTransitionStart(transition);
        QrCodeView2 qrCodeView2 = this.view;
        // With partial blur and no high contrast, the backgrounds are left unchanged. Otherwise
        // the background view is cleared and the container takes the high-contrast or the normal
        // popup drawable.
        if (qrCodeView2.partialBlur && !qrCodeView2.highContrast) {
            return;
        }
        if (qrCodeView2.highContrast) {
            i = R.drawable.qrcode_popup_bg_high_contrast;
        } else {
            i = R.drawable.qrcode_popup_bg;
        }
        qrCodeView2.binding.popupContent.popupBackground.setBackground(null);
        qrCodeView2.binding.popupContent.popupContainer.setBackgroundResource(i);
    }
}
