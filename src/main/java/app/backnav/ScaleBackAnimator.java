/*
 * Shrinks a view by fixed pixel amounts during a back gesture and animates it back to full size.
 * applyProgress passes progress through the easing and shrinks the width by up to shrinkX pixels
 * and the height by up to shrinkY, pivoting on the bottom edge. It also counter-scales each direct
 * child vertically. createAnimator builds the return animation to scale 1 for the view and the
 * vertical scale of each child.
 */
package app.backnav;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.google.android.material.animation.AnimationUtils;

public final class ScaleBackAnimator extends BackAnimationBase {
    public final float shrinkX;
    public final float shrinkY;

    public ScaleBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        // Both amounts are pixel dimensions; they are turned into scale ratios against the view's
        // current size on each applyProgress call.
        this.shrinkX = resources.getDimension(2131166185);
        this.shrinkY = resources.getDimension(2131166186);
    }

    public final AnimatorSet createAnimator() {
        AnimatorSet set = new AnimatorSet();
        // An ObjectAnimator with a single value animates from the property's current value to that
        // value, so the return starts from wherever the gesture left the scale.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1.0f);
        set.playTogether(scaleX, scaleY);

        if (view instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                ObjectAnimator childScaleY = ObjectAnimator.ofFloat(child, View.SCALE_Y, 1.0f);
                // Each playTogether call adds another animator to the same set, so every child
                // animator starts together with the view's.
                set.playTogether(childScaleY);
            }
        }

        set.setInterpolator(new FastOutSlowInInterpolator());
        return set;
    }

    public final void applyProgress(float progress) {
        float interpolated = interpolator.getInterpolation(progress);
        View targetView = view;
        float width = targetView.getWidth();
        float height = targetView.getHeight();

        // A view with zero size is left unchanged, which also keeps the divisions below from
        // dividing by zero.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }

        // Example: shrinkX = 48 px on a 960 px wide view gives 0.05. At an interpolated value of
        // 0.5, lerp gives 0.025, so the view's scaleX is 0.975.
        float shrinkRatioX = shrinkX / width;
        float shrinkRatioY = shrinkY / height;

        float scaleX = AnimationUtils.lerp(0.0f, shrinkRatioX, interpolated);
        float scaleY = AnimationUtils.lerp(0.0f, shrinkRatioY, interpolated);

        float newScaleX = 1.0f - scaleX;
        float newScaleY = 1.0f - scaleY;

        targetView.setScaleX(newScaleX);
        // Pivoting on the bottom edge makes the view shrink toward its bottom.
        targetView.setPivotY(height);
        targetView.setScaleY(newScaleY);

        if (targetView instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                // This pivot is the parent's top edge expressed in the child's own coordinates.
                child.setPivotY(-child.getTop());
                float scaleRatio;
                if (newScaleY != 0.0f) {
                    // Dividing by the parent's scaleY makes the child's combined vertical scale
                    // equal the parent's scaleX, so content is not squashed. Example: 0.975 / 0.98
                    // = 0.995, and 0.98 × 0.995 = 0.975.
                    scaleRatio = newScaleX / newScaleY;
                } else {
                    scaleRatio = 1.0f;
                }
                child.setScaleY(scaleRatio);
            }
        }
    }
}
