/*
 * Gives each item of the expanded shortcut list a left-only offset, so the buttons sit in a row
 * with gaps. The first item is pushed past the lens button width as well as the normal margin, and
 * later items get only the margin.
 */
package welvelor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.keyscreen.zoom.widget.ZoomExpandedShortcutListView;

public final class ExpandedShortcutItemDecoration extends RecyclerView.ItemDecoration {
    public final ZoomExpandedShortcutListView listView;

    public ExpandedShortcutItemDecoration(ZoomExpandedShortcutListView listView) {
        this.listView = listView;
    }

    @Override
    public void getItemOffsets(Rect rect,
                               View view,
                               RecyclerView recyclerView,
                               RecyclerView.State state) {
        // A view that has no adapter position yields RecyclerView.NO_POSITION, which is not 0, so
        // it takes the plain-margin branch.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        ZoomExpandedShortcutListView listView = this.listView;
        if (childAdapterPosition == 0) {
            // The left offset is the lens button size plus the side margin; with 48px and 8px the
            // first item starts 56px in. Top, right and bottom stay 0.
            rect.set(listView.getResources().getDimensionPixelSize(
                            R.dimen.overlay_layout_zoom_group_lens_button_size)
                            + listView.getResources().getDimensionPixelSize(
                                    R.dimen.overlay_layout_zoom_group_expanded_shortcut_button_side_margin),
                    0, 0, 0);
        } else {
            rect.set(listView.getResources().getDimensionPixelSize(
                            R.dimen.overlay_layout_zoom_group_expanded_shortcut_button_side_margin),
                    0, 0, 0);
        }
    }
}
