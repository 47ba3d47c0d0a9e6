package app.camera.ui;

import android.view.View;
import android.widget.RelativeLayout;

import app.databinding.BackgroundsBinding;
import com.sec.android.app.camera.widget.DynamicBackgroundView;
import welvelor.BaseZoomButton;

public final class LayoutChangeOneShot implements View.OnLayoutChangeListener {
    public final int kind;
    public final boolean expanded;
    public final RelativeLayout layout;

    public LayoutChangeOneShot(RelativeLayout layout, boolean expanded, int kind) {
        this.kind = kind;
        this.layout = layout;
        this.expanded = expanded;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        boolean expanded = this.expanded;
        RelativeLayout layout = this.layout;
        switch (kind) {
            case 0:
                DynamicBackgroundView roundCorneredLayout = (DynamicBackgroundView)layout;
                // Removes itself first, so the reaction runs for one layout pass only.
                roundCorneredLayout.removeOnLayoutChangeListener(this);
                BackgroundsBinding binding = roundCorneredLayout.binding;
                // The clip moves to the opposite of the passed state: expanded collapses and
                // collapsed expands.
                if (expanded) {
                    roundCorneredLayout.collapseClip();
                } else {
                    roundCorneredLayout.expandClip();
                }
                // Both backgrounds are shown only after the clip change is applied.
                binding.bottomBackground.setVisibility(View.VISIBLE);
                binding.topBackground.setVisibility(View.VISIBLE);
                break;
            default:
                BaseZoomButton zoomButton = (BaseZoomButton)layout;
                zoomButton.removeOnLayoutChangeListener(this);
                // The zoom button forwards the expanded flag once, after it has been laid out.
                zoomButton.background.onToggle(expanded);
                break;
        }
    }
}
