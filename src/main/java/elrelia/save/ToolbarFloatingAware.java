/*
 * Tells the floating toolbar where the selection header anchors, and switches the header labels as
 * the toolbar floats. START_FIRST anchors to the first child of the header root, inset top and
 * bottom by a dimension read once in the constructor. END_FIRST uses the base behaviour, and other
 * slots get no anchor view.
 */
package elrelia.save;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.R;

import floatingtoolbar.FloatingSide;
import floatingtoolbar.ToolbarAnchorAdapter;

public final class ToolbarFloatingAware extends ToolbarAnchorAdapter {
    public final SelectionActionModeCallback callback;
    public final int insetVertical;

    public ToolbarFloatingAware(SelectionActionModeCallback callback, final FloatingToolbarLayout toolbar) {
        super(toolbar);
        this.callback = callback;
        this.insetVertical = callback.context.getResources().getDimensionPixelSize(
                R.dimen.multi_scan_image_save_activity_selection_mode_layout_reference_view_inset_vertical);
    }

    @Override
    public View getAnchorView(final FloatingSide slot) {
        return switch (slot) {
            // Reads callback.binding, so it is valid only while the action mode is alive;
            // onDestroyActionMode removes this hook before clearing the binding.
            case START_FIRST -> ((ViewGroup) callback.binding.getRoot()).getChildAt(0);
            case END_FIRST -> super.getAnchorView(slot);
            default -> null;
        };
    }

    @Override
    public Rect getInsets(final FloatingSide slot) {
        final Rect anchor;
        if (slot == FloatingSide.START_FIRST) {
            anchor = new Rect(0, insetVertical, 0, insetVertical);
        } else {
            anchor = super.getInsets(slot);
        }
        return anchor;
    }

    /**
     * Hidden gives the compact form with only the number, matching onCreateActionMode's branch
     * when toolbar.l() is true; shown restores the full labels.
     */
    @Override
    public void onFloatingHidden() {
        callback.binding.selectAllText.setVisibility(View.GONE);
        callback.binding.selectedCountText.setVisibility(View.GONE);
        callback.binding.floatingCountText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFloatingShown() {
        callback.binding.selectAllText.setVisibility(View.VISIBLE);
        callback.binding.selectedCountText.setVisibility(View.VISIBLE);
        callback.binding.floatingCountText.setVisibility(View.GONE);
    }

}
