/*
 * Item decoration that spaces one row of QR popup option items. The gap between items comes from
 * per-count dimensions for 2, 3 or 4 items. The first and last items also get an outer margin,
 * derived from the popup width, the horizontal padding, the item width and that gap.
 */
package app.qrcode;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class QrCodeItemDecoration extends RecyclerView.ItemDecoration {
    public final int horizontalPadding;
    public final int itemWidth;
    public final int popupWidth;
    public final int spacingFourItems;
    public final int spacingThreeItems;
    public final int spacingTwoItems;
    public final int spanCount;

    public QrCodeItemDecoration(Context context, int i) {
        this.spanCount = i;
        this.spacingTwoItems = context.getResources().getDimensionPixelSize(R.dimen.qrcode_popup_list_view_item_spacing_2_items);
        this.spacingThreeItems = context.getResources().getDimensionPixelSize(R.dimen.qrcode_popup_list_view_item_spacing_3_items);
        this.spacingFourItems = context.getResources().getDimensionPixelSize(R.dimen.qrcode_popup_list_view_item_spacing_4_items);
        // Uses the same rule as QrCodeItemAdapter: span counts above two take the 'more' item
        // width.
        this.itemWidth = context.getResources().getDimensionPixelSize(i > 2 ? R.dimen.qrcode_popup_list_view_more_item_width : R.dimen.qrcode_popup_list_view_two_item_width);
        this.popupWidth = context.getResources().getDimensionPixelSize(R.dimen.qrcode_popup_width);
        this.horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.qrcode_popup_list_view_horizontal_padding);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int spacing = 0;
        if (spanCount == 2) {
            spacing = this.spacingTwoItems;
        } else {
            int threeItemSpacing = this.spacingThreeItems;
            // Span counts other than 2, 3 and 4 keep a spacing of 0.
            if (spanCount != 3) {
                int fourItemSpacing = this.spacingFourItems;
                if (spanCount == 4) {
                    spacing = fourItemSpacing;
                }
            } else {
                spacing = threeItemSpacing;
            }
        }
        // Outer margin that centers the row of items inside the padded popup width
        int sideMargin = (((this.popupWidth - (this.horizontalPadding * 2)) - (androidx.appcompat.app.g_2.gapsPlusRest(spanCount, 1, spacing, this.itemWidth * spanCount))) / 2);
        // A row wider than the padded popup would give a negative margin, so it is clamped to 0.
        if (sideMargin < 0) {
            sideMargin = 0;
        }
        // Each gap is split in half between its neighbors. With spacing 20 and three items, item 0
        // gets sideMargin on the left and 10 on the right, item 1 gets 10 on both sides, and item
        // 2 gets 10 on the left and sideMargin on the right. With one item, only this first branch
        // runs.
        if (childAdapterPosition == 0) {
            rect.left = sideMargin;
            rect.right = spacing / 2;
        } else if (childAdapterPosition == spanCount - 1) {
            rect.left = spacing / 2;
            rect.right = sideMargin;
        } else {
            rect.right = spacing / 2;
            rect.left = spacing / 2;
        }
    }
}
