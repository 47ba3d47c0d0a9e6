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
            case 0:
                this.view.binding.sliderLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.view.binding.sliderLayout.setVisibility(View.INVISIBLE);
                return;
            case 2: {
                if (this.view.expanded) {
                    // The expanded view becomes visible at alpha 0, so it shows only as its alpha
                    // is raised.
                    this.view.binding.expandedView.setAlpha(0.0f);
                    this.view.binding.expandedView.setVisibility(View.VISIBLE);
                } else {
                    this.view.binding.expandedView.setAlpha(1.0f);
                }
                return;
            }
            case 3: {
                // The expanded flag is read when this runs, not when it was posted, so a state
                // that flipped back keeps the view shown.
                if (!this.view.expanded) {
                    this.view.binding.expandedView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            case 4: {
                if (this.view.expanded) {
                    this.view.binding.collapsedView.setAlpha(1.0f);
                } else {
                    this.view.binding.collapsedView.setAlpha(0.0f);
                    this.view.binding.collapsedView.setVisibility(View.VISIBLE);
                }
                return;
            }
            // Types 5 and above all hide the collapsed view, and only when expanded.
            default: {
                if (this.view.expanded) {
                    this.view.binding.collapsedView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
