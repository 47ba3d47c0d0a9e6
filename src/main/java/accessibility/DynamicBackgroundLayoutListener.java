/*
 * One-shot layout listener for the background view. On the view's next layout change it expands or
 * collapses the view according to the visible flag, then shows both its top and bottom background
 * images.
 */
package accessibility;

import android.view.View;

import app.camera.databinding.BackgroundImagesBinding;
import com.sec.android.app.camera.widget.DynamicBackgroundView;

public final class DynamicBackgroundLayoutListener implements View.OnLayoutChangeListener {
    public final DynamicBackgroundView backgroundView;
    public final boolean visible;

    public DynamicBackgroundLayoutListener(DynamicBackgroundView dynamicBackgroundView, boolean visible) {
        this.backgroundView = dynamicBackgroundView;
        this.visible = visible;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first so that later layout passes never run it again; it acts once per
        // registration.
        this.backgroundView.removeOnLayoutChangeListener(this);

        int defaultState = DynamicBackgroundView.DEFAULT_STATE;
        BackgroundImagesBinding binding = this.backgroundView.binding;

        if (this.visible) {
            this.backgroundView.expand();
        } else {
            this.backgroundView.collapse();
        }
        // Both images become visible whether the view expanded or collapsed.
        binding.topBackground.setVisibility(View.VISIBLE);
        binding.bottomBackground.setVisibility(View.VISIBLE);
    }
}
