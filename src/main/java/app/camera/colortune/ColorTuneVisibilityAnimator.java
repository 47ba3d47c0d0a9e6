/*
 * Listens to the reset button's show or hide animation and applies the matching end state. Mode 0
 * hides the button and any other mode shows it. In both modes the button is disabled when the
 * animation starts, and at the end it is re-enabled and the stored margins are copied into the
 * view's item decoration. The list then invalidates its decorations, so the row spacing changes
 * once the animation ends.
 */
package app.camera.colortune;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ColorTuneVisibilityAnimator extends AnimatorListenerAdapter {
    public final int mode;
    public final ManualColorTuneSettingView presenter;
    /**
     * The three margins are captured at construction and copied into the decoration only at
     * animation end.
     */
    public final int startMargin;
    public final int itemMargin;
    public final int endMargin;

    public ColorTuneVisibilityAnimator(ManualColorTuneSettingView manualColorTuneSettingView, int i, int i2, int i3, int i4) {
        this.mode = i4;
        this.presenter = manualColorTuneSettingView;
        this.startMargin = i;
        this.itemMargin = i2;
        this.endMargin = i3;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationEnd(animator);
                ManualColorTuneSettingView manualColorTuneSettingView = this.presenter;
                ColorTuneItemDecoration colorTuneItemDecoration = manualColorTuneSettingView.itemDecoration;
                colorTuneItemDecoration.startMargin = this.startMargin;
                colorTuneItemDecoration.itemMargin = this.itemMargin;
                colorTuneItemDecoration.endMargin = this.endMargin;
                // Invalidation is needed because the decoration computes offsets only on layout;
                // without it the new margins would not show.
                manualColorTuneSettingView.binding.recyclerView.invalidateItemDecorations();
                manualColorTuneSettingView.binding.resetButton.setScaleX(0.0f);
                manualColorTuneSettingView.binding.resetButton.setScaleY(0.0f);
                manualColorTuneSettingView.binding.resetButton.setAlpha(0.0f);
                manualColorTuneSettingView.binding.resetButton.setRotation(0.0f);
                // The button ends invisible but keeps its layout space, with scale and alpha at
                // zero.
                manualColorTuneSettingView.binding.resetButton.setVisibility(4);
                manualColorTuneSettingView.binding.resetButton.setEnabled(true);
                return;
            default:
                super.onAnimationEnd(animator);
                ManualColorTuneSettingView manualColorTuneSettingView2 = this.presenter;
                ColorTuneItemDecoration colorTuneItemDecoration2 = manualColorTuneSettingView2.itemDecoration;
                colorTuneItemDecoration2.startMargin = this.startMargin;
                colorTuneItemDecoration2.itemMargin = this.itemMargin;
                colorTuneItemDecoration2.endMargin = this.endMargin;
                manualColorTuneSettingView2.binding.recyclerView.invalidateItemDecorations();
                // Showing ends at full scale and opacity with no rotation, whatever values the
                // animation left.
                manualColorTuneSettingView2.binding.resetButton.setScaleX(1.0f);
                manualColorTuneSettingView2.binding.resetButton.setScaleY(1.0f);
                manualColorTuneSettingView2.binding.resetButton.setAlpha(1.0f);
                manualColorTuneSettingView2.binding.resetButton.setRotation(0.0f);
                manualColorTuneSettingView2.binding.resetButton.setEnabled(true);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (this.mode) {
            case 0:
                super.onAnimationStart(animator);
                // Disabling the button stops it from being tapped while it animates.
                this.presenter.binding.resetButton.setEnabled(false);
                return;
            default:
                super.onAnimationStart(animator);
                ManualColorTuneSettingView manualColorTuneSettingView = this.presenter;
                manualColorTuneSettingView.binding.resetButton.setRotation(0.0f);
                // The button is made visible before it animates in, because the hide path left it
                // invisible.
                manualColorTuneSettingView.binding.resetButton.setVisibility(0);
                manualColorTuneSettingView.binding.resetButton.setEnabled(false);
                return;
        }
    }
}
