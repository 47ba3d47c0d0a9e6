/*
 * Drives one view property from a ValueAnimator's value, chosen by the kind code: scale, inverse
 * scale, rotation, vertical translation, background alpha or bottom margin.
 */
package filtermenu;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.camera.ui.AlphaUpdateConsumer;

import com.sec.android.app.camera.shootingmode.common.evnefen.IntelligentView;

import java.util.Optional;

public final class FilterAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Kinds 0, 1, 2, 3, 6, 7, 8 and 9 have their own branch; any other value, 4 and 5 included,
     * sets the bottom margin.
     */
    public final int kind;
    public final View target;

    public FilterAnimationUpdater(View view, int i) {
        this.kind = i;
        this.target = view;
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float scale;

        switch (this.kind) {
            case 0:
                // Inverse scale: an animated value of 0.3 gives a scale of 0.7, so animating from
                // 0 to 1 shrinks the view to nothing.
                scale = 1.0f - (float) animator.getAnimatedValue();
                this.target.setScaleX(scale);
                this.target.setScaleY(scale);
                break;
            case 1:
                // Every branch but 7, 8 and the default casts the animated value to float here, so
                // those kinds need Float values, e.g. from ValueAnimator.ofFloat.
                this.target.setRotation((float) animator.getAnimatedValue());
                break;
            case 2:
                scale = (float) animator.getAnimatedValue();
                this.target.setScaleX(scale);
                this.target.setScaleY(scale);
                break;
            case 3:
                scale = (float) animator.getAnimatedValue();
                this.target.setScaleX(scale);
                this.target.setScaleY(scale);
                break;
            case 6:
                this.target.setTranslationY((float) animator.getAnimatedValue());
                break;
            case 7:
                // A view with no background is skipped. Otherwise the drawable goes to
                // AlphaUpdateConsumer with code 2, or code 3 for kind 8.
                java.util.Optional.ofNullable(this.target.getBackground())
                    .ifPresent(new AlphaUpdateConsumer(animator, 2));
                break;
            case 8:
                Optional.ofNullable(this.target.getBackground())
                    .ifPresent(new AlphaUpdateConsumer(animator , 3));
                break;
            case 9:
                int defaultValue = IntelligentView.DEFAULT_VALUE;
                scale = (float) animator.getAnimatedValue();
                this.target.setScaleX(scale);
                this.target.setScaleY(scale);
                break;
            default:
                int defaultValue1 = IntelligentView.DEFAULT_VALUE;
                // The default branch needs Integer animated values and ConstraintLayout
                // parameters, or a ClassCastException follows; setting the parameters back asks
                // for a new layout so the margin takes effect.
                ConstraintLayout.LayoutParams layoutParams = 
                    (ConstraintLayout.LayoutParams) this.target.getLayoutParams();
                layoutParams.bottomMargin = (int) animator.getAnimatedValue();
                this.target.setLayoutParams(layoutParams);
                break;
        }
    }
}
