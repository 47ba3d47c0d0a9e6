/*
 * Gives each menu item half of the inside-margin dimension on its left and right, and nothing
 * above or below.
 */
package animators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class MenuItemDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public MenuItemDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // The halves add up between neighbours: a 20px margin gives 10px per side and 20px between
        // items, while integer division turns 15px into 7px per side.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.menu_scan_remove_menu_item_inside_margin) / 2;
        rect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
