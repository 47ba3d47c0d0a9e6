/*
 * Spaces the items of the main quick setting list. getItemOffsets skips views that have no adapter
 * position and places a lone item near the end of the list width. With more items it asks
 * getQuickSettingItemInterval for a gap that spreads them over the available size, adding that gap
 * below each item on tablets and to the right of each item elsewhere. mMainListWidth comes from
 * the constructor and from updateMainListWidth, so the owner must call updateMainListWidth when
 * the list width changes for later layouts to use the new width.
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


public class QuickSettingMainItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    /**
     * Not final because updateMainListWidth replaces it. On tablets with more than one item, the
     * interval is computed from the max-height dimension instead of this width.
     */
    private int mMainListWidth;
    private final boolean mIsResizableMode;

    public QuickSettingMainItemDecoration(Context context, int width, boolean isResizableMode) {
        mContext = context;
        mMainListWidth = width;
        mIsResizableMode = isResizableMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        if (childAdapterPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int listItemSize = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
        int itemCount = state.getItemCount();

        if (itemCount == 1) {
            // 메뉴가 한개인경우 아이템을 end에서부터 marginEnd 만큼 이동한 위치에 넣어야함
            int leftOffset = mMainListWidth - listItemSize -
                    mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_right_margin_item_count_one);
            // Example: a width of 300, an item size of 48 and an end margin of 20 give a left
            // offset of 300 - 48 - 20 = 232 px.
            outRect.set(outRect.left + leftOffset, outRect.top, outRect.right, outRect.bottom);
            return;
        }

        int widthForInterval = CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET) ?
                mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_list_max_height) :
                mMainListWidth;
        // The interval depends only on the size and the item count, so every item in one layout
        // pass gets the same gap.
        int itemInterval = getQuickSettingItemInterval(widthForInterval, itemCount);

        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            int verticalPadding = mContext.getResources().getDimensionPixelSize(
                    R.dimen.quick_setting_tablet_vertical_padding);
            // 첫 아이템은 위쪽에, 마지막 아이템은 아래쪽에 padding을 적용하고 나머지는 아래쪽에 interval을 적용함
            int upOffset = childAdapterPosition == 0 ? verticalPadding : 0;
            int downOffset = childAdapterPosition == (itemCount - 1) ? verticalPadding : itemInterval;

            outRect.set(outRect.left, outRect.top + upOffset, outRect.right, outRect.bottom + downOffset);
        } else {
            // 마지막 아이템은 right margin이 발생하지 않도록 함
            if (childAdapterPosition == (itemCount - 1)) {
                itemInterval = 0;
            }
            outRect.set(outRect.left, outRect.top, outRect.right + itemInterval, outRect.bottom);
        }
    }

    /**
     * Above the visible item count, returns a fixed interval from resources. Otherwise it divides
     * the space left after the items by itemCount and rounds. Example on a phone: a container of
     * 400 with four 48 px items gives (400 - 192) / 4 = 52. getItemOffsets calls this only with
     * two or more items, because a single item returns earlier.
     */
    public int getQuickSettingItemInterval(int containerSize, int itemCount) {
        int itemInterval;
        if (CameraFeatures.ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)) {
            if (itemCount > mContext.getResources().getInteger(R.integer.quick_setting_list_visible_item_count)) {
                itemInterval = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_interval_item_count_more_six);
            } else {
                final int closeButtonSize = mContext.getResources().getDimensionPixelSize(
                        R.dimen.quick_setting_close_button_size);
                final int extraLayoutSize = mContext.getResources().getDimensionPixelSize(
                        R.dimen.quick_setting_item_size);
                final int verticalPaddingSize = mContext.getResources().getDimensionPixelSize(
                        R.dimen.quick_setting_tablet_vertical_padding) * 2;

                // Tablets also subtract the close button and padding at both ends. Example: 600 -
                // 5 * 48 - 40 - 2 * 16 = 288, and 288 / 5 = 57.6, which rounds to 58.
                itemInterval = Math.round((float) (containerSize - extraLayoutSize * itemCount - closeButtonSize - verticalPaddingSize) / itemCount);
            }
        } else {
            if (itemCount > mContext.getResources().getInteger(R.integer.quick_setting_list_visible_item_count)) {
                itemInterval = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_main_interval_item_count_more_six);
            } else {
                final int extraMarginSize = mContext.getResources().getDimensionPixelSize(R.dimen.quick_setting_item_size);
                itemInterval = Math.round((float) (containerSize - extraMarginSize * itemCount) / itemCount);
            }
        }

        return itemInterval;
    }

    /**
     * The new width takes effect only when getItemOffsets next runs; offsets already applied stay
     * as they are.
     */
    public void updateMainListWidth(int width) {
        mMainListWidth = width;
    }
}
