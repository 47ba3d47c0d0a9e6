/*
 * Places video resolution chooser items by writing a left offset for each item, plus a top margin
 * from the fifth item on. The offsets come from the list width, item width and interval dimension
 * resources. They depend on the column count and on the item's position or column index.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public class VideoResolutionChooserSpeedItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private final int mColumnNum;

    public VideoResolutionChooserSpeedItemDecoration(Context context, int columnNum) {
        this.mContext = context;
        this.mColumnNum = columnNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        if(mColumnNum == 4) {
            // This is the spare width in one column: the list width split evenly by mColumnNum,
            // minus one item width.
            int cellGap = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_list_width) / mColumnNum -
                    mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_item_width);
            // The free width left after four items, split into three gaps, minus one column's
            // spare width. For example, list 800 and item 160 give cellGap 40 and gap (800 - 640)
            // / 3 - 40 = 13.
            int gap = (mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_list_width) -
                    mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_item_width) * mColumnNum) / 3 - cellGap;

            // Column index times gap, so the first column gets 0 and the fourth gets 3 * gap; this
            // replaces any incoming left value.
            outRect.left = (position % mColumnNum) * gap;
        } else if(mColumnNum == 3) {
            int marginStart = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_offset);
            int intervalBetweenItems = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval);
            int gap = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_item_width) + intervalBetweenItems;
            // The x at which this item would start if all items sat in one line after the leading
            // offset.
            int startPosition = position * gap + marginStart;

            // The last column subtracts a column width times position, while middle columns
            // subtract a single column width.
            if(position % mColumnNum == 0) {
                outRect.left = startPosition;
            } else if(position % mColumnNum == mColumnNum - 1) {
                outRect.left = startPosition - mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_list_width) / mColumnNum * position;
            } else {
                outRect.left = startPosition - mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_list_width) / mColumnNum;
            }
        } else if(mColumnNum == 2) {
            // Only positions 0 and 1 get a left offset here; later positions keep outRect.left as
            // passed in.
            if(position == 0) {
                outRect.left = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_offset);
            } else if(position == 1) {
                int gap = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_list_width) / 2;
                int offset = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_offset) +
                        mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_item_width);
                int intervalBetweenItems = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_interval);
                // Half the list width minus the first item's end and the interval, then negated.
                // For example, 400 - (40 + 160 + 20) = 180 gives left -180.
                int result = gap - (offset + intervalBetweenItems);
                outRect.left = -result;
            }
        }

        // Items beyond the first row get a top margin
        if (position > 3) {
            // The threshold is index 4 whatever mColumnNum is; right and bottom are never written.
            outRect.top = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_second_line_top_margin);
        }
    }
}
