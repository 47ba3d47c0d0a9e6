/*
 * Supplies carousel bounds measured from the wrapped layout manager's current size and padding.
 * The start is fixed at 0, and the end is inset by the bottom padding.
 */
package app.camera.misc;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CarouselMeasureHelper extends ForEachAction {
    public final CarouselLayoutManager layoutManager;

    public CarouselMeasureHelper(CarouselLayoutManager carouselLayoutManager) {
        super(0);
        this.layoutManager = carouselLayoutManager;
    }

    @Override
    public final int getEndBound() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Example: a height of 800 with a bottom padding of 24 gives 776; the value follows the
        // current height on each call.
        return carouselLayoutManager.getHeight() - carouselLayoutManager.getPaddingBottom();
    }

    @Override
    public final int getStartBound() {
        return 0;
    }

    @Override
    public final int getViewWidth() {
        return this.layoutManager.getWidth();
    }

    @Override
    public final int getHorizontalExtent() {
        CarouselLayoutManager carouselLayoutManager = this.layoutManager;
        // Reports the full width only when b() is true, and 0 otherwise.
        if (carouselLayoutManager.b()) {
            return carouselLayoutManager.getWidth();
        }
        return 0;
    }

    @Override
    public final int getStartPadding() {
        return this.layoutManager.getPaddingTop();
    }
}
