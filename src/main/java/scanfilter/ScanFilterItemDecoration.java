/*
 * Gives every scan filter list item equal left and right spacing.
 */
package scanfilter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ScanFilterItemDecoration extends RecyclerView.ItemDecoration {
    public final ScanFilterMenuView view;

    public ScanFilterItemDecoration(ScanFilterMenuView scanFilterMenuView) {
        this.view = scanFilterMenuView;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Half on each side adds up to the full margin between neighbours: 24 px gives 12 + 12,
        // and integer division turns 25 into 12.
        int dimensionPixelSize = this.view.getResources().getDimensionPixelSize(R.dimen.scan_filter_item_side_margin) / 2;
        rect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
