/*
 * Adds horizontal spacing around the quick setting main items. The first item gets a start offset,
 * every item but the last gets the item gap after it, and the last gets the side padding. When the
 * count fits within the visible item count, the start offset centers the whole row.
 */
package quicksetting;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class QuickSettingItemDecoration extends RecyclerView.ItemDecoration {
    public final Context context;

    public QuickSettingItemDecoration(Context context) {
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Context context = this.context;
        int sidePadding = context.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
        int itemLayoutSize = context.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_layout_size);
        int itemCount = state.getItemCount();
        int itemGap = context.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_item_gap);
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // -1 means the view has no adapter position, so its offsets are left as they came in.
        if (childAdapterPosition == -1) {
            return;
        }
        int startOffset;
        if (itemCount > context.getResources().getInteger(R.integer.quick_setting_list_visible_item_count)) {
            startOffset = sidePadding;
        } else {
            // Few enough items to fit: center them in the list.
            int measuredWidth = recyclerView.getMeasuredWidth();
            // Example: width 1000, item size 100, 4 items and gap 20 give content 400 + 60 = 460,
            // so the start offset is (1000 - 460) / 2 = 270.
            startOffset = (measuredWidth - ((itemLayoutSize * itemCount) + ((itemCount - 1) * itemGap))) / 2;
        }
        int i = rect.left;
        if (childAdapterPosition == 0) {
            i += startOffset;
        }
        int endOffset;
        if (childAdapterPosition == state.getItemCount() - 1) {
            endOffset = sidePadding;
        } else {
            endOffset = itemGap;
        }
        // Offsets add to what rect already holds: the left side for the first item only, the right
        // side for every item.
        rect.set(i, rect.top, rect.right + endOffset, rect.bottom);
    }
}
