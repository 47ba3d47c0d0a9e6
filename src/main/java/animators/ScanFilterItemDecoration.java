/*
 * Gives each item of the scan filter RecyclerView half of a dimension resource as left and right
 * offset, so two neighbours are separated by the whole margin.
 */
package animators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

public final class ScanFilterItemDecoration extends RecyclerView.ItemDecoration {

    public final SingleScanImageEditActivity activity;

    public ScanFilterItemDecoration(SingleScanImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Integer division rounds down: a 15 px dimension gives 7 px per side, so 14 px between
        // items.
        int itemHalfSpacing  = activity.getResources().getDimensionPixelSize(R.dimen.scan_filter_item_side_margin) / 2;
        outRect.set(itemHalfSpacing, 0, itemHalfSpacing, 0);
    }
}
