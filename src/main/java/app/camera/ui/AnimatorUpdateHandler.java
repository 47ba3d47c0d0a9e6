package app.camera.ui;

import android.animation.ValueAnimator;

/**
 * Per-frame handler; param is the snapshot generation (kind 0). Kind 2 (the overlay fade of
 * SingleScanImageCropView, which nothing built) is gone; that view fades its overlay with its own
 * listener. The document scan view's line paint fade runs as the for-good Kotlin copy of
 * DocumentScanImageView's own listener, its only builder (the program's view takes
 * elrelia.save.MultiAnimatorUpdater's default). Kind 3 (the attach panel slide) runs as
 * app.attach.AttachFragment's own listener, its only builder. Kind 1 (the night button's width)
 * is gone: nothing built it, and PhotoNightSceneDetectMaxButton.animateWidth runs its own
 * listener.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final Object target;
    public final int param;

    public AnimatorUpdateHandler(Object target, int param, int mode) {
        this.mode = mode;
        this.target = target;
        this.param = param;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                SnapshotOverlay instance = (SnapshotOverlay) target;
                // Frames from an older snapshot run are dropped, because reset() bumps generation
                // and replaces the animator.
                if (param == instance.generation && instance.animator == animation) {
                    float value = (Float) animation.getAnimatedValue();
                    instance.target.setAlpha(value);
                    // The live view fades in while the snapshot fades out. For example, value 0.25
                    // gives target alpha 0.25 and paint alpha round(0.75*255) = 191.
                    instance.paint.setAlpha(Math.round((1f - value) * 255));
                    instance.container.invalidate();
                    break;
                }
                break;
        }
    }
}
