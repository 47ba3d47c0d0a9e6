/*
 * Pulls a view toward one side during a back gesture by scaling it horizontally about a pivot on
 * its left or right edge and shrinking it vertically by up to offsetY pixels. Gravity, resolved
 * against the layout direction, picks the edge. Gravity and isEnter together decide whether the
 * width shrinks by offsetStart or grows by offsetEnd. Each direct child is counter-scaled so its
 * content keeps its aspect ratio.
 */
package app.backnav;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.animation.AnimationUtils;

public final class SlideBackAnimator extends BackAnimationBase {
    public final float offsetStart;
    public final float offsetEnd;
    public final float offsetY;

    public SlideBackAnimator(View view) {
        super(view);
        Resources resources = view.getResources();
        this.offsetStart = resources.getDimension(2131166190);
        this.offsetEnd = resources.getDimension(2131166189);
        this.offsetY = resources.getDimension(2131166191);
    }

    public final void applySlide(float progress, boolean isEnter, int gravity) {
        float interpolated = interpolator.getInterpolation(progress);
        View targetView = view;
        // Masking with 3 keeps only the horizontal bits of the absolute gravity. Gravity.LEFT is
        // 3, but RIGHT is 5, which masks to 1, so isLeft is true only for left gravity.
        int dir = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(targetView)) & 3;
        boolean isLeft = dir == 3;
        // inverted is true when entering on the left or leaving on the right, and false in the
        // other two cases.
        boolean inverted = isEnter == isLeft;

        int width = targetView.getWidth();
        int height = targetView.getHeight();

        // A view with zero size is left unchanged, which also keeps the ratio divisions below from
        // dividing by zero.
        if (width <= 0.0f || height <= 0.0f) {
            return;
        }

        float offsetRatioStart = offsetStart / width;
        float offsetRatioEnd = offsetEnd / width;
        float offsetRatioY = offsetY / height;

        // The pivot sits on the edge named by the gravity, so the view scales away from that edge.
        targetView.setPivotX(isLeft ? 0.0f : width);

        // Example: a 24 px offset on a 480 px wide view gives 0.05. At an interpolated value of 1,
        // scaleX is 1.05 when inverted and 0.95 otherwise. Despite its name, translateX is a scale
        // delta, not a translation.
        float negOffset = !inverted ? -offsetRatioStart : offsetRatioEnd;
        float translateX = AnimationUtils.lerp(0.0f, negOffset, interpolated);
        float scaleX = 1.0f + translateX;
        targetView.setScaleX(scaleX);

        float translateY = AnimationUtils.lerp(0.0f, offsetRatioY, interpolated);
        float scaleY = 1.0f - translateY;
        targetView.setScaleY(scaleY);

        if (targetView instanceof ViewGroup viewGroup) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                float pivotX;
                if (isLeft) {
                    pivotX = width - child.getRight();
                    pivotX += child.getWidth();
                } else {
                    pivotX = -child.getLeft();
                }
                child.setPivotX(pivotX);
                child.setPivotY(-child.getTop());

                // When inverted, the child's 1 − delta roughly cancels the parent's 1 + delta:
                // 1.05 × 0.95 ≈ 0.998.
                float compensatedScaleX = inverted ? 1.0f - translateX : 1.0f;
                float compensatedScaleY;
                if (scaleY != 0.0f) {
                    // Setting the child's scaleY to childX × parentX / parentY makes parentY ×
                    // childY equal parentX × childX, so each child's combined scale is the same on
                    // both axes.
                    compensatedScaleY = compensatedScaleX * (scaleX / scaleY);
                } else {
                    compensatedScaleY = 1.0f;
                }

                child.setScaleX(compensatedScaleX);
                child.setScaleY(compensatedScaleY);
            }
        }
    }
}
