/*
 * Spaces the items of the quick setting sub list and computes where that list should start.
 * getItemOffsets takes its gap from getQuickSettingItemInterval. On tablets it pads the first and
 * last items vertically and puts the interval between items. On phones it pads a scrollable list
 * with a side margin, or centers a non-scrollable list by giving the first item half of the
 * leftover width. isScrollable decides which phone rule applies. getQuickSettingSubItemInitialPos
 * uses the same item size, interval and side padding to compute a start position from a given
 * coordinate.
 */
package com.sec.android.app.camera.layer.keyscreen.quicksetting;

import app.feature.CameraFeatures;
import app.feature2.CameraFeature;
import com.sec.android.app.camera.R;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;


public class QuickSettingSubItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    /**
     * Item count at which the phone interval equals the default interval; each item above it
     * narrows the gap by one unit.
     */
    private static final int DEFAULT_INTERVAL_ITEM_NUM = 2;

    public QuickSettingSubItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int sideMargin = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
        int itemSize = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        int itemCount = state.getItemCount();
        int itemInterval = getQuickSettingItemInterval(itemCount);
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            int leftOffset = 0;
            int upOffset = 0;
            int rightOffset = 0;
            int downOffset = 0;

            if (itemCount == 1) {
                // 아이템이 한개만 있는 경우 아이템을 위쪽마진 만큼 띄워서 표시해야 한다
                upOffset = sideMargin;
                downOffset = sideMargin;
            } else {
                int verticalPadding = mContext.getResources()
                        .getDimensionPixelSize(R.dimen.quick_setting_sub_indicator_vertical_padding);
                // list 맨위에 있는 아이템의 경우에만 위쪽 마진을 적용한다.
                upOffset = childAdapterPosition == 0 ? verticalPadding : 0;
                // list 맨아래에 있는 아이템은 아래쪽 마진을, 그 외의 아이템은 interval을 적용한다.
                downOffset = childAdapterPosition == (itemCount - 1) ? verticalPadding : itemInterval;
            }

            outRect.set(outRect.left + leftOffset, outRect.top + upOffset, outRect.right + rightOffset, outRect.bottom + downOffset);
        } else {
            int rightOffset;
            // isScrollable is always false on tablets, so on this branch it depends only on
            // whether the count exceeds the visible item count.
            if (isScrollable(itemCount)) {
                // list가 scroll 가능한 상태이기 때문에 각 끝마다 sideMargin만 적용한다.
                rightOffset = sideMargin;
            } else {
                // scroll 되지 않는 경우 list 전체가 가운데 정렬되도록 첫 아이템의 시작 여백을 계산한다.
                rightOffset = (parent.getMeasuredWidth() - (itemInterval * (itemCount - 1) + itemSize * itemCount)) / 2;
            }

            // Only the first item gets the start offset computed above. Example: a parent of 360
            // with three 48 px items and an interval of 20 gives (360 - (40 + 144)) / 2 = 88 px.
            int leftOffset = 0;
            if (childAdapterPosition == 0) {
                leftOffset = rightOffset;
            }

            // rightOffset is reused here: after supplying the start offset, it becomes the
            // trailing gap, which is sideMargin for the last item and the interval for every other
            // item.
            if (childAdapterPosition == (state.getItemCount() - 1)) {
                rightOffset = sideMargin;
            } else {
                rightOffset = itemInterval;
            }

            outRect.set(outRect.left + leftOffset, outRect.top, outRect.right + rightOffset, outRect.bottom);
        }
    }

    /**
     * Example on a phone: a default of 30 with a unit of 5 gives 30 - 5 * (4 - 2) = 20 for four
     * items and 30 + 5 = 35 for one item. On tablets the count is ignored.
     */
    public int getQuickSettingItemInterval(int itemCount) {
        final int itemInterval;
        final int defaultInterval = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_default_interval);

        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            itemInterval = defaultInterval;
        } else {
            // 아이템 개수가 기본 개수보다 많아질수록 unit interval 만큼씩 interval을 줄인다.
            itemInterval = defaultInterval - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_unit_interval) * (itemCount - DEFAULT_INTERVAL_ITEM_NUM);
        }

        return itemInterval;
    }

    /**
     * The total width is the items plus the gaps between them plus side padding at both ends.
     * Example on a phone: 3 * 48 + 2 * 20 + 2 * 16 = 216, and a centerPos of 360 gives (360 - 216)
     * / 2 = 72. Tablets instead subtract the entry button size, its top margin and half of the
     * total width from centerPos.
     */
    public int getQuickSettingSubItemInitialPos(int itemCount, int centerPos) {
        final int itemSize = Math.round(mContext.getResources().getDimension(R.dimen.quick_setting_item_size)) * itemCount;
        final int itemInterval = getQuickSettingItemInterval(itemCount) * (itemCount - 1);
        final int startEndMargin = (mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding)) * 2;
        final int listTotalWidth = itemSize + itemInterval + startEndMargin;

        int initialPos;

        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            initialPos = centerPos - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_button_size)
                    - mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_entry_button_top_margin)
                    - (listTotalWidth / 2);
        } else {
            // centerPos is compared against the whole list width, so this branch treats it as the
            // space available. When the list does not fit, it starts at the side padding.
            if (listTotalWidth > centerPos) { // list is wider than the available width
                initialPos = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_sub_side_padding);
            } else {
                initialPos = (centerPos - listTotalWidth) / 2;
            }
        }

        return initialPos;
    }

    /**
     * True only on phones whose item count exceeds the visible item count. The same rule decides
     * between the side-margin path and the centering path in getItemOffsets.
     */
    public boolean isScrollable(int itemCount) {
        return !CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) && (itemCount >
                mContext.getResources().getInteger(R.integer.quick_setting_list_visible_item_count));
    }
}
