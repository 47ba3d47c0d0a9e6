/*
 * Animates the color tune list's item decoration margins and the selection indicator's scale from
 * one animator's float value. Each of the three margins moves from its start value to its end
 * value in step with the fraction. Mode 0 scales the indicator up with the fraction, and any other
 * mode scales it down. Both branches then invalidate the list's decorations so the new margins are
 * drawn.
 */
package app.camera.colortune;

import android.animation.ValueAnimator;

public final class ColorTuneAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final ManualColorTuneSettingView menu;
    public final int mode;

    /**
     * Arguments come in start/end pairs for the start margin, the item margin and the end margin,
     * and the last argument is the mode.
     */
    public ColorTuneAnimatorListener(ManualColorTuneSettingView manualColorTuneSettingView, int i, int i2, int i3, int i4, int i5, int i6, int i7) {
        this.mode = i7;
        this.menu = manualColorTuneSettingView;
        this.startA = i;
        this.endA = i2;
        this.startB = i3;
        this.endB = i4;
        this.startC = i5;
        this.endC = i6;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.mode) {
            case 0:
                ManualColorTuneSettingView manualColorTuneSettingView = this.menu;
                // The animator must supply Float values, or this cast fails.
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Worked example: start 10 and end 30 at fraction 0.5 give 10 + (int)(20 × 0.5) =
                // 20; the cast truncates toward zero.
                manualColorTuneSettingView.itemDecoration.setStartMargin(this.startA + ((int) ((this.endA - this.startA) * floatValue)));
                manualColorTuneSettingView.itemDecoration.setItemMargin(this.startB + ((int) ((this.endB - this.startB) * floatValue)));
                manualColorTuneSettingView.itemDecoration.setEndMargin(this.startC + ((int) ((this.endC - this.startC) * floatValue)));
                manualColorTuneSettingView.binding.colorTuneList.invalidateItemDecorations();
                manualColorTuneSettingView.binding.selectionIndicator.setScaleX(floatValue);
                manualColorTuneSettingView.binding.selectionIndicator.setScaleY(floatValue);
                break;
            default:
                ManualColorTuneSettingView manualColorTuneSettingView2 = this.menu;
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                manualColorTuneSettingView2.itemDecoration.setStartMargin(this.startA + ((int) ((this.endA - this.startA) * floatValue2)));
                manualColorTuneSettingView2.itemDecoration.setItemMargin(this.startB + ((int) ((this.endB - this.startB) * floatValue2)));
                manualColorTuneSettingView2.itemDecoration.setEndMargin(this.startC + ((int) ((this.endC - this.startC) * floatValue2)));
                manualColorTuneSettingView2.binding.colorTuneList.invalidateItemDecorations();
                // Reversed scale: fraction 0 gives full size and fraction 1 gives zero, so the
                // indicator shrinks while the margins move.
                manualColorTuneSettingView2.binding.selectionIndicator.setScaleX(1.0f - floatValue2);
                manualColorTuneSettingView2.binding.selectionIndicator.setScaleY(1.0f - floatValue2);
                break;
        }
    }

    public final int startA;
    public final int endA;
    public final int startB;
    public final int endB;
    public final int startC;
    public final int endC;

}
