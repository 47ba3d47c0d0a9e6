/*
 * Forwards every frame of a ValueAnimator to a ProCustomContainerView, with the type fixed at
 * construction choosing what each frame drives: 0 updates the buttons' alpha, and any other value
 * moves the view.
 */
package app.camera.mapping;

import app.animation.RecordingPresetMap;

import android.animation.ValueAnimator;

import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomContainerView;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final ProCustomContainerView view;

    public AnimationUpdateListener(ProCustomContainerView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        ProCustomContainerView proCustomContainerView = this.view;
        switch (type) {
            case 0:
                ProCustomContainerView.updateButtonsAlpha(proCustomContainerView, valueAnimator);
                return;
            default:
                RecordingPresetMap resources = ProCustomContainerView.ANIMATION_RESOURCES;
                // The animator must produce Float values, as ValueAnimator.ofFloat does; any other
                // value type fails this cast.
                proCustomContainerView.applyTranslation((Float) valueAnimator.getAnimatedValue());
                return;
        }
    }
}
