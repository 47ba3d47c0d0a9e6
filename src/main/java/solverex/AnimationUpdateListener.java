package solverex;

import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.sec.android.app.camera.layer.keyscreen.sidebutton.LeftButtonView;
import com.sec.android.app.camera.shootingmode.food.FoodView;
import com.sec.android.app.camera.shootingmode.fun.FunPresenter;
import com.sec.android.app.camera.widget.dialer.DialerTickRenderer;
import com.sec.android.app.camera.widget.dialer.DialerTickView;

import app.shape.AppBarBackgroundDrawable;

import util.DebugLog;

import snackbar.SnackbarAnimator;

import app.interpolator.PresetPathInterpolator;

import java.util.Iterator;

/**
 * Each type expects a fixed pair of target and argument types; a mismatched pair fails at the
 * casts.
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
            case 1:
                LeftButtonView.onButtonAnimationUpdate((View) obj2, (View) obj, valueAnimator);
                return;
            case 2:
                FoodView.updateEffectGuideScale((FoodView) obj2, (RelativeLayout.LayoutParams) obj, valueAnimator);
                return;
            case 3:
                FunPresenter.invokePopupAnimationUpdate((FunPresenter) obj2, (View) obj, valueAnimator);
                return;
            case 4:
                DialerTickView dialerTickView = (DialerTickView) obj2;
                DialerTickRenderer dialerTickRenderer = (DialerTickRenderer) obj;
                PresetPathInterpolator interpolator = DialerTickView.SIZE_CACHE;
                dialerTickView.getClass();
                // The animator must be built with int values, or this cast fails.
                dialerTickRenderer.textAlpha = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                dialerTickView.invalidate();
                return;
            case 5:
                SnackbarAnimator snackbarAnimator = (SnackbarAnimator) obj2;
                SnackbarContentLayout snackbarContentLayout = (SnackbarContentLayout) obj;
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                snackbarAnimator.contentView.setAlpha(alpha);
                if (snackbarContentLayout != null) {
                    // Alpha 0..1 becomes 0..255 by truncation, e.g. 0.5 gives 127.
                    SnackbarAnimator.setContentAlpha(snackbarContentLayout, (int) (alpha * 255.0f));
                    snackbarContentLayout.invalidate();
                    return;
                }
                return;
            default:
                AppBarLayout appBarLayout = (AppBarLayout) obj2;
                int i3 = AppBarLayout.g0;
                AppBarBackgroundDrawable appBarBackgroundDrawable = (AppBarBackgroundDrawable) obj;
                float fraction = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // Both the given drawable and the layout's current background, if it is the same
                // drawable type, get the fraction.
                appBarBackgroundDrawable.setAnimatedFraction(fraction);
                Drawable drawable = appBarLayout.v;
                if (drawable instanceof AppBarBackgroundDrawable) {
                    ((AppBarBackgroundDrawable) drawable).setAnimatedFraction(fraction);
                }
                Iterator it = appBarLayout.r.iterator();
                if (it.hasNext()) {
                    throw DebugLog.fromIterator(it);
                }
                return;
        }
    }
}
