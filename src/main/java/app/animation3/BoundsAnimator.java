/*
 * Keeps four integers and a view fixed at construction, and on every frame of a ValueAnimator
 * passes them with that animator to AnimationUtil.d.
 */
package app.animation3;

import android.animation.ValueAnimator;
import android.view.View;

import com.samsung.android.app.sdk.deepsky.textextraction.util.AnimationUtil;

public final class BoundsAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final int originX;
    public final int originY;
    public final int sizeX;
    public final int sizeY;
    public final View targetView;

    /**
     * The view comes first here but last in the forwarded call; the four integers keep their
     * order.
     */
    public BoundsAnimator(View view, int i, int i2, int i3, int i4) {
        this.originX = i;
        this.originY = i2;
        this.sizeX = i3;
        this.sizeY = i4;
        this.targetView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        AnimationUtil.d(this.originX, this.originY, this.sizeX, this.sizeY, this.targetView, valueAnimator);
    }
}
