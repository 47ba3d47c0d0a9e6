/*
 * Animator update listener that writes each animated float into one split-preview slot. Depending
 * on a fixed mode, the value becomes the slot's position or its padding.
 */
package app.preview.animation;

import android.animation.ValueAnimator;

import app.accessibility.delegate.CameraSettings;

import aeaf.SplitPreviewController;

public final class SplitPreviewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Its value must hold a SplitPreviewController, or the cast throws on the first frame.
     */
    public final CameraSettings target;
    public final int index;
    public final int mode;

    public SplitPreviewUpdateListener(CameraSettings dispatcher, int index, int mode) {
        this.mode = mode;
        this.target = dispatcher;
        this.index = index;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Mode 0 sets the position of the slot at index. Every other mode sets the same padding on
        // all four sides.
        switch (mode) {
            case 0:
                float position = (Float) valueAnimator.getAnimatedValue();
                SplitPreviewController splitController = (SplitPreviewController) target.value;
                // Frames that arrive before the processor is ready are dropped rather than queued.
                if (splitController.isProcessorReady()) {
                    splitController.processor.setPositionOfSplitPreview(index, position);
                }
                break;
            default:
                float padding = (Float) valueAnimator.getAnimatedValue();
                SplitPreviewController splitController2 = (SplitPreviewController) target.value;
                if (splitController2.isProcessorReady()) {
                    splitController2.processor.setPaddingOfSplitPreview(index, padding, padding, padding, padding);
                }
                break;
        }
    }
}
