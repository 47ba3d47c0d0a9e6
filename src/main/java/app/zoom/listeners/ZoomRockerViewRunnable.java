package app.zoom.listeners;

import android.view.View;

import com.sec.android.app.camera.shootingmode.common.zoomrocker.ZoomRockerView;

/**
 * Types 0 and 1 show and hide the slider layout. Types 2 and 4 prepare the expanded and collapsed
 * views, and 3 and above hide whichever is not current.
 */
public final class ZoomRockerViewRunnable implements Runnable {
    public final int type;
    public final ZoomRockerView view;

    public ZoomRockerViewRunnable(ZoomRockerView view, int type) {
        this.type = type;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 1:
                // The end of fadeOutButton: the faded minimized button leaves the layout pass alone.
                this.view.binding.toggleButton.setVisibility(View.INVISIBLE);
                return;
            default: {
                // Expanded means not minimized; the collapsed view is the minimized toggle button.
                if (!this.view.minimized) {
                    this.view.binding.toggleButton.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
