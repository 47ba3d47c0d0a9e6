/*
 * Gives every filter list item equal left and right spacing and no top or bottom spacing.
 */
package filtermenu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ListItemDecoration extends RecyclerView.ItemDecoration {
    public final FilterMenuView filterMenuView;

    public ListItemDecoration(FilterMenuView filterMenuView) {
        this.filterMenuView = filterMenuView;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The margin is read from resources on each call and truncated to whole pixels. The same
        // value goes on both sides, so adjacent items end up two margins apart.
        int dimension = (int) this.filterMenuView.holder.menuView.getResources().getDimension(R.dimen.filter_list_item_side_margin);
        rect.set(dimension, 0, dimension, 0);
    }
}
