/*
 * Feeds each frame of a float ValueAnimator into the picture-in-picture mode held in presenter,
 * and mode picks how the frame is applied. Modes 1 and 2 pass the animated value, with the pip
 * rect's current coordinates, straight to scalePipRect. Mode 0 and any other mode store the value
 * as pipScaleFactor and forward it to the V2 presenter's updatePipRect, but only while
 * isAnimating() is false.
 */
package braratix;

import android.animation.ValueAnimator;

public final class PipAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final BraraTixPipMode presenter;

    public PipAnimationUpdateListener(BraraTixPipMode braraTixPipMode, int n) {
        this.mode = n;
        this.presenter = braraTixPipMode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int n = this.mode;
        BraraTixPipMode braraTixPipMode = this.presenter;
        // Case 0 is empty, so control falls out of the switch to the block below, which does the
        // same as the default branch.
        switch (n) {
            default: {
                if (!braraTixPipMode.isAnimating()) {
                    // pipScaleFactor belongs to this pip mode instance. It is stored before
                    // updatePipRect, which receives it.
                    braraTixPipMode.pipScaleFactor = ((Float)valueAnimator.getAnimatedValue()).floatValue();
                    ((BraraTixV2Presenter)braraTixPipMode.presenter).updatePipRect(braraTixPipMode.binding.pipRectView.getPipRectCoordinates(), braraTixPipMode.pipScaleFactor);
                    return;
                }
                return;
            }
            case 2: {
                // The cast throws ClassCastException if the animator does not produce Float
                // values.
                braraTixPipMode.scalePipRect(braraTixPipMode.binding.pipRectView.getPipRectCoordinates(), ((Float)valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            case 1: {
                // Same step as mode 2. PipClickListener uses mode 1 with an animator running from
                // 1.0 to 0.0 and mode 2 with one running from 0.0 to 1.0.
                braraTixPipMode.scalePipRect(braraTixPipMode.binding.pipRectView.getPipRectCoordinates(), ((Float)valueAnimator.getAnimatedValue()).floatValue());
                return;
            }
            case 0: 
        }
        if (!braraTixPipMode.isAnimating()) {
            braraTixPipMode.pipScaleFactor = ((Float)valueAnimator.getAnimatedValue()).floatValue();
            ((BraraTixV2Presenter)braraTixPipMode.presenter).updatePipRect(braraTixPipMode.binding.pipRectView.getPipRectCoordinates(), braraTixPipMode.pipScaleFactor);
        }
    }
}
