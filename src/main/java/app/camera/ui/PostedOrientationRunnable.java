package app.camera.ui;

import accessibility.FloatingPositionUpdater;

import com.sec.android.app.camera.widget.FloatingContainerWidget;

/**
 * The floating container's posted position check: once laid out, the widget turns dark when its
 * position, offset by the given dimension, lies past the target (FloatingPositionUpdater's first
 * mode, which asks the layout helper on tablets).
 */
public final class PostedOrientationRunnable implements Runnable {
    public final FloatingContainerWidget widget;
    public final int dimension;
    public final int target;

    public PostedOrientationRunnable(FloatingContainerWidget widget, int dimension, int target) {
        this.widget = widget;
        this.dimension = dimension;
        this.target = target;
    }

    @Override
    public void run() {
        new FloatingPositionUpdater(widget, dimension, target, 0).run();
    }
}
