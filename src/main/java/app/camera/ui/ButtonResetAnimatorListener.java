/*
 * Animator listener tied to a scene-detect max button and a panel view. On start it makes the
 * button and its icon visible. On end it restores the icon's scale and the view's scale and alpha
 * to 1. On cancel it sets the button's content description from the kind.
 */
package app.camera.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sec.android.app.camera.widget.PhotoNightSceneDetectMaxButton;

public final class ButtonResetAnimatorListener extends AnimatorListenerAdapter {
    public final PhotoNightSceneDetectMaxButton button;
    public final int kind;
    public final View view;


    public ButtonResetAnimatorListener(int kind, ConstraintLayout basicPanelButton, PhotoNightSceneDetectMaxButton sceneDetectButton) {
        super();
        this.button = sceneDetectButton;
        this.kind = kind;
        this.view = basicPanelButton;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Kind 0 passes false and any other kind passes true, and this runs only on cancel, not
        // when the animation ends normally.
        boolean applied = this.kind != 0;
        PhotoNightSceneDetectMaxButton.applyContentDescription(button, applied);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after onAnimationCancel too, so a canceled animation also
        // gets this reset to full size and opacity, whatever values it stopped at.
        button.binding.maxButtonIcon.setScaleX(1f);
        button.binding.maxButtonIcon.setScaleY(1f);
        this.view.setAlpha(1f);
        this.view.setScaleX(1f);
        this.view.setScaleY(1f);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.button.setVisibility(View.VISIBLE);
        this.button.binding.maxButtonIcon.setVisibility(View.VISIBLE);
    }
}
