/*
 * Splits the inside-margin dimension evenly between each item's left and right sides, so two
 * neighbours together are spaced by the full margin; for example, a 20 px margin gives 10 px on
 * each side. Integer division drops an odd pixel, so a 21 px margin also gives 10.
 */
package zennetia;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ZenneTiaItemDecoration extends RecyclerView.ItemDecoration {
    public final ZenneTiaMenuView2 listView;

    public ZenneTiaItemDecoration(ZenneTiaMenuView2 zenneTiaMenuView2) {
        this.listView = zenneTiaMenuView2;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Resources resources = this.listView.getResources();
        int dimensionPixelSize = resources.getDimensionPixelSize(R.dimen.menu_scan_remove_menu_item_inside_margin) / 2;
        outRect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
