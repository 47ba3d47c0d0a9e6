package app.dorlabex;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import app.qrcode.QrCodeView2;

/**
 * The constructor fixes the mode. Mode 0 animates a button's text color, and any other mode
 * animates the QR frame tint.
 */
public final class DorlaBexAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ArgbEvaluator evaluator;
    public final int fromColor;
    public final View target;
    public final int toColor;

    public DorlaBexAnimationListener(QrCodeView2 qrCodeView2, ArgbEvaluator argbEvaluator, int fromColor, int toColor) {
        this.mode = 1;
        this.target = qrCodeView2;
        this.evaluator = argbEvaluator;
        this.fromColor = fromColor;
        this.toColor = toColor;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ((Button) this.target).setTextColor(((Integer) this.evaluator.evaluate(((Float) valueAnimator.getAnimatedValue()).floatValue(), (Integer) this.fromColor, (Integer) this.toColor)).intValue());
                return;
            default:
                QrCodeView2 qrCodeView2 = (QrCodeView2) this.target;
                qrCodeView2.getClass();
                int intValue = ((Integer) this.evaluator.evaluate(((Float) valueAnimator.getAnimatedValue()).floatValue(), (Integer) this.fromColor, (Integer) this.toColor)).intValue();
                // The tint is replaced on every frame, so the last frame leaves toColor.
                qrCodeView2.binding.frameLayout.frameView.setBackgroundTintList(ColorStateList.valueOf(intValue));
                return;
        }
    }

    public DorlaBexAnimationListener(ArgbEvaluator argbEvaluator, int fromColor, int toColor, Button button) {
        this.mode = 0;
        this.evaluator = argbEvaluator;
        this.fromColor = fromColor;
        this.toColor = toColor;
        this.target = button;
    }
}
