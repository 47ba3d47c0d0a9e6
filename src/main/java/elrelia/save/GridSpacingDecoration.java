/*
 * Spaces the save screen's RecyclerView items using dimension resources. The constructor caches
 * four spacings keyed by view mode and orientation. On each getItemOffsets call the mode comes
 * from the layout manager's span count: one span means list, more mean grid. The call then centres
 * the content by giving the RecyclerView equal left and right padding, and gives each item half
 * the spacing on both sides plus a top margin that depends on its row.
 */
package elrelia.save;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Pair;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public final Context context;
    public final GridLayoutManager layoutManager;
    public final HashMap spacingMap;

    public GridSpacingDecoration(Context context, GridLayoutManager gridLayoutManager) {
        this.context = context;
        this.layoutManager = gridLayoutManager;
        HashMap hashMap = new HashMap();
        ViewMode viewMode = ViewMode.GRID;
        // Keys 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. No other
        // orientation has an entry.
        hashMap.put(new Pair(viewMode, 1), Integer.valueOf(context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_interval_portrait)));
        hashMap.put(new Pair(viewMode, 2), Integer.valueOf(context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_interval_landscape)));
        ViewMode viewMode2 = ViewMode.LIST;
        hashMap.put(new Pair(viewMode2, 1), Integer.valueOf(context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_interval_portrait)));
        hashMap.put(new Pair(viewMode2, 2), Integer.valueOf(context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_interval_landscape)));
        this.spacingMap = hashMap;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        ViewMode viewMode;
        GridLayoutManager gridLayoutManager = this.layoutManager;
        if (gridLayoutManager.getSpanCount() == 1) {
            viewMode = ViewMode.LIST;
        } else {
            viewMode = ViewMode.GRID;
        }
        Context context = this.context;
        Pair spacingKey = new Pair(viewMode, context.getResources().getConfiguration().orientation);
        Integer spacing = (Integer) this.spacingMap.get(spacingKey);
        // Throws NullPointerException when the orientation is neither portrait nor landscape, for
        // example ORIENTATION_UNDEFINED (0).
        Objects.requireNonNull(spacing);
        int intValue = spacing.intValue();
        // Returns NO_POSITION (-1) for a view being removed. Integer division turns -1 into row 0
        // for any span count of at least 2, and also when the span count is 1 it is not treated as
        // the last item.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = gridLayoutManager.getSpanCount();
        // Row index. With 4 spans, position 9 is in row 2, so only positions 0 to 3 get the
        // first-row margin.
        int i = childAdapterPosition / spanCount;
        int i2 = 0;
        int measuredWidth;
        if (ViewMode.GRID.equals(viewMode)) {
            int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_width);
            // The side padding is half of the width left over after all columns and their spacing.
            // For example, width 1000, 2 spans, item width 300 and spacing 40 give (1000 - 600 -
            // 80) / 2 = 160 on each side.
            measuredWidth = ((recyclerView.getMeasuredWidth() - (spanCount * dimensionPixelSize)) - (spanCount * intValue)) / 2;
            if (i == 0) {
                i2 = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_item_first_row_top_margin);
            } else {
                i2 = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_grid_view_item_top_margin);
            }
        } else {
            int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_width);
            // A list has one column, so one item width and one spacing are removed. Width 1000,
            // item 800 and spacing 40 give 80.
            measuredWidth = (recyclerView.getMeasuredWidth() - dimensionPixelSize2 - intValue) / 2;
            if (i == 0) {
                i2 = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_item_first_row_top_margin);
            } else {
                i2 = intValue;
            }
            // The last item gets its own interval, and this overrides the first-row margin when
            // the list holds only one item.
            if (childAdapterPosition == state.getItemCount() - 1) {
                i2 = context.getResources().getDimensionPixelSize(R.dimen.multi_scan_image_save_list_view_item_interval_add_scan);
            }
        }
        // The padding is written to the RecyclerView on every child's offset call. The value is
        // the same for every child, so repeated calls agree.
        recyclerView.setPadding(measuredWidth, recyclerView.getPaddingTop(), measuredWidth, recyclerView.getPaddingBottom());
        // Half the spacing on each side adds up to one full spacing between neighbours. The bottom
        // offset is zero, so vertical gaps come only from the top margins.
        rect.set(intValue / 2, i2, intValue / 2, 0);
    }
}
