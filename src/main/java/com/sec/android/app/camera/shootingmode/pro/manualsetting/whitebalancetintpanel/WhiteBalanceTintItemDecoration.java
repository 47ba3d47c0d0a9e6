/*
 * Adds a fixed gap after the first item of the white-balance tint panel list by setting a right
 * offset on that item alone.
 */
package com.sec.android.app.camera.shootingmode.pro.manualsetting.whitebalancetintpanel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public class WhiteBalanceTintItemDecoration extends RecyclerView.ItemDecoration {
    private final Context mContext;

    public WhiteBalanceTintItemDecoration(Context context) {
        this.mContext = context;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view,
            @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView.State state) {
        // Every other position, and a view with no adapter position, leaves the rect as it was
        // passed in.
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.right = this.mContext.getResources().getDimensionPixelSize(
                    R.dimen.pro_wb_tint_panel_item_interval);
        }
    }
}
