/*
 * Decoration for the main quick setting list. It loads the item layout size and line overlap from
 * dimension resources and, when given an ItemSpacing, copies that object's largest row count, row
 * sizes and total size into its own fields.
 */
package quicksetting;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int itemLayoutSize;
    public final int itemLineOverlap;
    public ItemSpacing layout;
    public int[] sizes = new int[0];
    public int count;
    public int spacing;

    public SpacingDecoration(Context context, ItemSpacing itemSpacing) {
        this.itemLayoutSize = context.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_layout_size);
        this.itemLineOverlap = context.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_line_overlap);
        // With a null ItemSpacing, layout stays null, sizes stays empty, and count and spacing
        // stay 0.
        if (itemSpacing != null) {
            this.layout = itemSpacing;
            // count receives the largest row size, at least 1, not the number of rows.
            this.count = itemSpacing.getMaxValue();
            this.sizes = itemSpacing.getSizes();
            this.spacing = itemSpacing.getTotalSize();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
