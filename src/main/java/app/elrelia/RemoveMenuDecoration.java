/*
 * Spaces the items of the removal menu list by giving each one half of the inside margin on its
 * left and its right, so the gap between neighbours adds up to about the full margin.
 */
package app.elrelia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class RemoveMenuDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public RemoveMenuDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Integer division, for example: a 16 px margin gives 8 px per side and 16 px between
        // items, while 15 px gives 7 px per side and only 14 px between.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(AppResources.dimen.menu_scan_remove_menu_item_inside_margin) / 2;
        rect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
