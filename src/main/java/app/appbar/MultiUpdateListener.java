/*
 * Applies each animation frame's value to one of four targets chosen by kind. Kind 0 sets a
 * CollapsingToolbarLayout's scrim alpha, 1 updates a BottomSheetBehavior's shaped drawable, 2
 * scales a TextView on both axes, and any other kind passes the value to a TextInputLayout member.
 * The animator must produce Integer values for kind 0 and Float values otherwise, and target must
 * have the matching type, or the casts throw.
 */
package app.appbar;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import app.shape.ShapeState;
import app.shape.ShapedDrawable;

/** AnimatorUpdateListener shared by several components; {@code kind} selects the target. */
public final class MultiUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public MultiUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) this.target;
                collapsingToolbarLayout.setScrimAlpha((Integer) animation.getAnimatedValue());
                break;
            case 1:
                float interpolation = ((Float) animation.getAnimatedValue()).floatValue();
                ShapedDrawable drawable = ((BottomSheetBehavior) this.target).i;
                // The behavior's drawable may be absent; in that case the frame is ignored.
                if (drawable != null) {
                    ShapeState state = drawable.state;
                    // The exact comparison skips redundant work. Path and stroke are marked dirty
                    // and the drawable is redrawn only when the value changes, so repeated frames
                    // of 0.5 cause one invalidation.
                    if (state.interpolation != interpolation) {
                        state.interpolation = interpolation;
                        drawable.pathDirty = true;
                        drawable.strokeDirty = true;
                        drawable.invalidateSelf();
                    }
                }
                break;
            case 2:
                float scale = ((Float) animation.getAnimatedValue()).floatValue();
                View textView = (TextView) this.target;
                // The same factor is used on both axes, so 1.2 enlarges the text uniformly by 20%
                // about the view's pivot.
                textView.setScaleX(scale);
                textView.setScaleY(scale);
                break;
            default:
                ((TextInputLayout) this.target).B0.A(((Float) animation.getAnimatedValue()).floatValue());
                break;
        }
    }
}
