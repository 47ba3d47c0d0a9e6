/*
 * Deferred task that decides from the floating container's on-screen position whether it needs a
 * dark background, then refreshes its views. The stored y is turned into an absolute position for
 * the widget's orientation and compared with the threshold.
 */
package accessibility;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;

import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.layout.LayoutUtil;
import com.sec.android.app.camera.widget.FloatingContainerWidget;

public final class FloatingPositionUpdater implements Runnable {
    public final int mode;
    public final FloatingContainerWidget widget;
    public final int y;
    public final int threshold;

    public FloatingPositionUpdater(FloatingContainerWidget widget, int y, int threshold, int mode) {
        this.mode = mode;
        this.widget = widget;
        this.y = y;
        this.threshold = threshold;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                int y = Util.getViewAbsolutePositionY(this.widget, this.widget.orientation, this.y);

                // On tablets, mode 0 asks the layout helper whether the widget lies in the black
                // area for the threshold instead of comparing positions.
                boolean isTablet = CameraFeatures.isEnabled(CameraFeature.DEVICE_TABLET);

                if (isTablet) {
                    this.widget.forceDarkBackground = LayoutUtil.isInTabletBlackArea(this.widget, this.threshold);
                } else {
                    // The test is strictly greater: with threshold 800, y 801 forces a dark
                    // background and y 800 does not.
                    this.widget.forceDarkBackground = y > this.threshold;
                }

                this.widget.refreshViews();
                break;

            default:
                this.widget.forceDarkBackground = Util.getViewAbsolutePositionY(this.widget, this.widget.orientation, this.y) > this.threshold;
                this.widget.refreshViews();
                break;
        }
    }
}
