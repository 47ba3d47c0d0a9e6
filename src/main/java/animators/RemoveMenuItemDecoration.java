/*
 * Gives each item of the remove-menu RecyclerView half of a dimension resource as left and right
 * offset, so two neighbours are separated by the whole margin.
 */
package animators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.SingleScanImageEditActivity;

public final class RemoveMenuItemDecoration extends RecyclerView.ItemDecoration {

    public final SingleScanImageEditActivity activity;

    public RemoveMenuItemDecoration(SingleScanImageEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Integer division rounds down: a 15 px dimension gives 7 px per side, so 14 px between
        // items.
        int itemHalfSpacing  = activity.getResources().getDimensionPixelSize(R.dimen.menu_scan_remove_menu_item_inside_margin) / 2;
        outRect.set(itemHalfSpacing, 0, itemHalfSpacing, 0);
    }
}
