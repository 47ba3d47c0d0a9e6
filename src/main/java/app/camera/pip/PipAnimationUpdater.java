/*
 * Feeds each frame of a float ValueAnimator into PiP rect scaling. Kinds 0 and 1 pass the animated
 * value, with the current PiP rect coordinates, to panel.applyPipScale. Any other kind stores the
 * value in panel.pipScale and asks the presenter to apply PiP bounds, skipping frames while
 * panel.isAnimating() is true.
 */
package app.camera.pip;

import android.animation.ValueAnimator;

public final class PipAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final MultiRecordingView panel;

    public PipAnimationUpdater(MultiRecordingView panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (kind) {
            case 0:
                panel.applyPipScale(panel.binding.k.getPipRectCoordinates(),
                        (Float) animator.getAnimatedValue());
                return;
            case 1:
                panel.applyPipScale(panel.binding.k.getPipRectCoordinates(),
                        (Float) animator.getAnimatedValue());
                return;
            case 2:
                // The frame is dropped, not deferred, so pipScale keeps its last applied value
                // while another animation runs.
                if (panel.isAnimating()) {
                    return;
                }
                panel.pipScale = ((Float) animator.getAnimatedValue()).floatValue();
                ((MultiRecordingPresenter) panel.presenter).applyPipBounds(panel.binding.k.getPipRectCoordinates(), panel.pipScale);
                return;
            default:
                if (panel.isAnimating()) {
                    return;
                }
                panel.pipScale = ((Float) animator.getAnimatedValue()).floatValue();
                ((MultiRecordingPresenter) panel.presenter).applyPipBounds(panel.binding.k.getPipRectCoordinates(), panel.pipScale);
                return;
        }
    }
}
