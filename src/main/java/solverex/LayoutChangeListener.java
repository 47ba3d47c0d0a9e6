/*
 * Layout-change listener for two kinds of target. For a pager page, it stores the ImageView's new
 * size as the adapter's frame size, which the fit and clamp code depends on. For a carousel, it
 * posts a DispatchRunnable to the view whenever the view's bounds change.
 */
package solverex;

import android.view.View;

import app.camera.misc.DispatchRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;

/**
 * One listener class for two kinds of target, chosen by type (0 a pager page, 1 a carousel); the
 * target must match the type or the cast throws ClassCastException.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int type;

    public final Object target;

    public LayoutChangeListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.type) {
            case 0:
                ImageViewHolder imageViewHolder = (ImageViewHolder) this.target;
                int i9 = i3 - i;
                int i10 = i4 - i2;
                // A zero or negative width leaves the last frame size in place, so a collapsed
                // view does not set a frame that the fit code would refuse. Height has no check of
                // its own.
                if (i9 > 0) {
                    imageViewHolder.pagerState.thumbWidth = i9;
                    imageViewHolder.pagerState.thumbHeight = i10;
                } else {
                    imageViewHolder.getClass();
                }
                break;
            case 1:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Posting runs the work after the current layout pass rather than inside it.
                // Unchanged bounds post nothing.
                if (i != i5 || i2 != i6 || i3 != i7 || i4 != i8) {
                    view.post(new DispatchRunnable(carouselLayoutManager, 0));
                    break;
                }
                break;
        }
    }
}
