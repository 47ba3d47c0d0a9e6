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

    public AnimationUpdateListener(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.type;
        Object obj = this.argument;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) obj2;
                Size size = (Size) obj;
                imageViewHolder.getClass();
                // The matrix is rebuilt from scratch each frame, so any pan offset is dropped and
                // the image stays centred while it shrinks.
                float animatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                float scaledWidth = size.getWidth() * animatedValue;
                float scaledHeight = size.getHeight() * animatedValue;
                ImagePagerAdapter imagePagerAdapter = imageViewHolder.pagerState;
                // For a 1000x800 image at value 0.5 in a 600x600 frame: scaled 500x400, offsets
                // (50, 100).
                float f = (imagePagerAdapter.thumbWidth - scaledWidth) / 2.0f;
                float f2 = (imagePagerAdapter.thumbHeight - scaledHeight) / 2.0f;
                // zoomX follows the animated value, so touch and fling checks see the scale on
                // screen; it ends equal to zoomY.
                imagePagerAdapter.zoomX = animatedValue;
                Matrix matrix = imagePagerAdapter.matrix;
                matrix.setScale(animatedValue, animatedValue);
                matrix.postTranslate(f, f2);
                imageViewHolder.imageView.setImageMatrix(matrix);
                return;
            case 4:
                DialerTickView dialerTickView = (DialerTickView) obj2;
                DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
                ShortPresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
                dialerTickView.getClass();
                // The animator must be built with int values, or this cast fails.
                dialerTickRenderer.textAlpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                dialerTickView.invalidate();
                return;
        }
    }
}
