/*
 * Runnable that does one of two tidy-up steps on the preview animation layer, chosen by a fixed
 * mode.
 */
package app.preview.animation;

import app.accessibility.delegate.SwitchPredicate;

import animators.ActionConsumer;

import app.camera.settings.PendingAction;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.previewanimation.PreviewAnimationLayerView;

import java.util.Optional;

public final class PreviewLayerTask implements Runnable {
    public final int mode;
    public final PreviewAnimationLayerView view;

    public PreviewLayerTask(PreviewAnimationLayerView previewAnimationLayerView, int mode) {
        this.mode = mode;
        this.view = previewAnimationLayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Mode 0 ends the preview-change step: it passes each animator to the consumer and fades
        // out the blur image. Every other mode cancels the animation only when it is a vision
        // intelligence animation.
        switch (this.mode) {
            case 0:
                PreviewAnimationLayerView previewAnimationLayerView = this.view;
                // Each of the two animators goes to the consumer only when it is non-null and
                // passes the predicate.
                Optional.ofNullable(previewAnimationLayerView.previewChangeAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                Optional.ofNullable(previewAnimationLayerView.switchCameraAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                previewAnimationLayerView.hideBlurImage(previewAnimationLayerView.getContext().getResources().getInteger(R.integer.animation_duration_preview_change_hide));
                // Color 0 is fully transparent, so the layout stops covering the preview.
                previewAnimationLayerView.binding.layout.setBackgroundColor(0);
                return;
            default:
                PreviewAnimationLayerView previewAnimationLayerView2 = this.view;
                if (previewAnimationLayerView2.previewAnimationType == PendingAction.VISION_INTELLIGENCE) {
                    previewAnimationLayerView2.cancelPreviewAnimation();
                }
                return;
        }
    }
}
