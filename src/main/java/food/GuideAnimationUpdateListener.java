/*
 * Applies each frame of FoodView2's move animation to the guide's layout params instead of its
 * view transforms. The start position and size captured when the animator was built stay fixed, so
 * each frame sets the margins to start plus animated translation and the size to start size times
 * animated scale, then sets the params again, which makes the guide lay out anew.
 */
package food;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

public final class GuideAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FoodView2 foodView;
    public final RelativeLayout.LayoutParams layoutParams;
    public final float startX;
    public final float startY;
    public final float startWidth;
    public final float startHeight;

    public GuideAnimationUpdateListener(FoodView2 foodView, RelativeLayout.LayoutParams layoutParams, float startX, float startY, float startWidth, float startHeight) {
        this.foodView = foodView;
        this.layoutParams = layoutParams;
        this.startX = startX;
        this.startY = startY;
        this.startWidth = startWidth;
        this.startHeight = startHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        FoodView2 foodView = this.foodView;
        // getClass() here only throws a NullPointerException if foodView is null.
        foodView.getClass();
        float translateX = (Float) animator.getAnimatedValue(View.TRANSLATION_X.getName());
        float translateY = (Float) animator.getAnimatedValue(View.TRANSLATION_Y.getName());
        float scaleX = (Float) animator.getAnimatedValue(View.SCALE_X.getName());
        float scaleY = (Float) animator.getAnimatedValue(View.SCALE_Y.getName());
        int left = (int) (translateX + this.startX);
        RelativeLayout.LayoutParams params = this.layoutParams;
        params.leftMargin = left;
        params.topMargin = (int) (translateY + startY);
        // The casts truncate: a start width of 300 at scale 1.205 gives 361, not 361.5.
        params.width = (int) (startWidth * scaleX);
        params.height = (int) (startHeight * scaleY);
        foodView.binding.resizableRect.setLayoutParams(params);
    }
}
