/*
 * Applies an animator's Float value to a frame layout's X and Y scale together, so the layout
 * grows or shrinks evenly. Each kind, 0 to 2 and any other, does the same work, so kind does not
 * change the result.
 */
package elrelia.save;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class ScaleAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final FrameLayout layout;

    public ScaleAnimatorListener(final FrameLayout layout, final int kind) {
        this.kind = kind;
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animation) {
        // Both scale setters read the animated value, which must be a Float or the cast throws; a
        // value of 0.5 draws the layout at half size about its pivot.
        switch (kind) {
            case 0 -> {
                layout.setScaleX((Float) animation.getAnimatedValue());
                layout.setScaleY((Float) animation.getAnimatedValue());
            }
            case 1 -> {
                layout.setScaleX((Float) animation.getAnimatedValue());
                layout.setScaleY((Float) animation.getAnimatedValue());
            }
            case 2 -> {
                layout.setScaleX((Float) animation.getAnimatedValue());
                layout.setScaleY((Float) animation.getAnimatedValue());
            }
            default -> {
                layout.setScaleX((Float) animation.getAnimatedValue());
                layout.setScaleY((Float) animation.getAnimatedValue());
            }
        }
    }
}
