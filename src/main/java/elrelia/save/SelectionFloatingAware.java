/*
 * Tells the floating toolbar where to anchor and how far to inset during selection mode, and swaps
 * the selection header's text views as the toolbar is shown or hidden.
 */
package elrelia.save;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout;
import com.sec.android.app.camera.AppResources;

import floatingtoolbar.FloatingSide;
import floatingtoolbar.ToolbarAnchorAdapter;

public final class SelectionFloatingAware extends ToolbarAnchorAdapter {
    public final SelectionModeCallback owner;
    public final int inset;

    public SelectionFloatingAware(SelectionModeCallback owner, FloatingToolbarLayout host) {
        super(host);
        this.owner = owner;
        // Read once from a dimension resource, in pixels, and used as both the top and bottom
        // inset.
        this.inset = owner.context.getResources().getDimensionPixelSize(AppResources.dimen.multi_scan_image_save_activity_selection_mode_layout_reference_view_inset_vertical);
    }

    @Override
    public final void onFloatingShown() {
        SelectionModeCallback callback = this.owner;
        // While the toolbar is shown, the select-all label and full count appear and the compact
        // count is hidden; onFloatingHidden reverses this, matching the alpha check in
        // onCreateActionMode.
        callback.binding.txtSelectAll.setVisibility(View.VISIBLE);
        callback.binding.txtSelectedCount.setVisibility(View.VISIBLE);
        callback.binding.txtSelectedCountFloating.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public final Rect getInsets(@NonNull FloatingSide side) {
        // Only START_FIRST gets the vertical inset; every other side uses the base insets.
        if (side == FloatingSide.START_FIRST) {
            return new Rect(0, inset, 0, inset);
        }

        return super.getInsets(side);
    }

    @Override
    public final void onFloatingHidden() {
        SelectionModeCallback callback = this.owner;
        callback.binding.txtSelectAll.setVisibility(View.GONE);
        callback.binding.txtSelectedCount.setVisibility(View.GONE);
        callback.binding.txtSelectedCountFloating.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public final View getAnchorView(@NonNull FloatingSide side) {
        switch (side) {
            case START_FIRST:
                // START_FIRST anchors to the first child of the custom header; the cast requires
                // the binding root to be a ViewGroup, and sides other than these two get no
                // anchor.
                return ((ViewGroup) owner.binding.getRoot()).getChildAt(0);
            case END_FIRST:
                return super.getAnchorView(side);
            default:
                return null;
        }
    }
}
