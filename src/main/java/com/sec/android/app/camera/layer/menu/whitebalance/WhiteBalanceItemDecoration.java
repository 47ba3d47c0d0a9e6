/*
 * Adds spacing to a RecyclerView of white-balance entries. Only the item at adapter position 0
 * gets an offset, on its right side, sized from a dimension resource, so there is a gap between it
 * and the entry beside it.
 */
package com.sec.android.app.camera.layer.menu.whitebalance;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public class WhiteBalanceItemDecoration extends RecyclerView.ItemDecoration {

    private final Context mContext;

    public WhiteBalanceItemDecoration(Context context) {
        mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Views being removed report NO_POSITION (-1) here, so they keep zero offsets, as every
        // later position does.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.right = mContext.getResources().getDimensionPixelSize(R.dimen.pro_wb_tint_panel_item_interval);
        }
    }
}
