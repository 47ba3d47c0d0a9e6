/*
 * Applies each frame of a ValueAnimator to one of two kinds of target, chosen by the type given at
 * construction. For a pager page, it rebuilds the shared adapter matrix as a centred scale of the
 * image size by the animated float. For a dialer, it copies the animated integer into the
 * renderer's text alpha and redraws the view. The minimize animation of ImageViewHolder is the
 * shown user of type 0.
 */
package solverex;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.util.Size;

import com.sec.android.app.camera.widget.dialer.DialerTickRenderer;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

import app.interpolator.ShortPresetPathInterpolator;

/**
 * Each type expects a fixed pair of target and argument types; a mismatched pair fails at the
 * casts. Type 0 shrinks a pager page (solverex ImageViewHolder), type 4 fades a dialer's tick text
 * (TickAlphaConsumer).
 */
public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;
    public final Object argument;

    public AnimationUpdateListener(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int type = this.type;
        Object argument = this.argument;
        Object target = this.target;
        // Any type other than 0 or 4 matches no case, and the frame is left unapplied.
        switch (type) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) target;
                Size size = (Size) argument;
                imageViewHolder.getClass();
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // A scale s on a w×h image gives the translation ((thumbWidth − w·s)/2,
                // (thumbHeight − h·s)/2), which keeps the image centred. For example, a 1000x800
                // frame, a 2000x1000 image and s 0.5 give offsets (0, 150).
                float scaledWidth = size.getWidth() * animatedValue;
                float scaledHeight = size.getHeight() * animatedValue;
                ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
                float offsetX = (imagePagerAdapter.thumbWidth - scaledWidth) / 2.0f;
                float offsetY = (imagePagerAdapter.thumbHeight - scaledHeight) / 2.0f;
                // zoomX is moved in step with the matrix, so the touch and pinch code reads the
                // scale actually on screen while the animation runs.
                imagePagerAdapter.zoomX = animatedValue;
                Matrix matrix = imagePagerAdapter.matrix;
                // setScale replaces the whole matrix, so any pan made while zoomed is dropped and
                // the image returns to centre.
                matrix.setScale(animatedValue, animatedValue);
                matrix.postTranslate(offsetX, offsetY);
                imageViewHolder.imageView.setImageMatrix(matrix);
                return;
            case 4:
                DialerTickView dialerTickView = (DialerTickView) target;
                DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) argument;
                ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
                dialerTickView.getClass();
                dialerTickRenderer.textAlpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                dialerTickView.invalidate();
                return;
        }
    }
}
