/*
 * Adds horizontal spacing to video resolution chooser items based on the column count and each
 * item's adapter position. Spacing comes from dimension resources. Inner sides usually get half an
 * interval, so two neighbours together add one full interval. The first and last items get
 * edge-specific offsets.
 */
package com.sec.android.app.camera.layer.menu.chooser;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public class VideoResolutionChooserSizeItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;
    private final int mColumnNum;

    public VideoResolutionChooserSizeItemDecoration(Context context, int columnNum) {
        this.mContext = context;
        this.mColumnNum = columnNum;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int offsetLeft = 0;
        int offsetRight = 0;

        // The state's item count is the adapter's current total; it is used only to detect the
        // last position.
        int itemCount = state.getItemCount();
        // For a view without an adapter position this is -1, which lands in the middle branch
        // unless itemCount is 0.
        int position = parent.getChildAdapterPosition(view);

        // With four columns the outer edges get no offset. For example, a 24 px interval gives the
        // first item 12 on the right, the last item 12 on the left, and middle items 12 on both
        // sides.
        if(mColumnNum == 4) {
            if(position == 0) {
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_four_item_interval) / 2;
            } else if(position == itemCount - 1) {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_four_item_interval) / 2;
            } else {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_four_item_interval) / 2;
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_four_item_interval) / 2;
            }
        } else if(mColumnNum == 3) {
            // In the three-column layout the first item also gets a leading offset, and the last
            // item a trailing end margin instead of half an interval.
            if(position == 0) {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_offset);
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval) / 2;
            } else if(position == itemCount - 1) {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval) / 2;
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_end_margin);
            } else {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval) / 2;
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_three_item_interval) / 2;
            }
        } else if(mColumnNum == 2) {
            // Two columns branch only on position 0, so every later position, not just 1, gets
            // half an interval on the left plus the end margin on the right.
            if(position == 0) {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_offset);
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_interval) / 2;
            } else {
                offsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_interval) / 2;
                offsetRight = mContext.getResources().getDimensionPixelSize(R.dimen.video_resolution_chooser_two_item_end_margin);
            }
        }

        // The offsets are added to outRect's incoming left and right values, and top and bottom
        // pass through. Column counts other than 2, 3 or 4 leave the rect unchanged.
        outRect.set(outRect.left + offsetLeft, outRect.top, outRect.right + offsetRight, outRect.bottom);
    }
}
