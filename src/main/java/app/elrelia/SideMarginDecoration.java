package app.elrelia;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

/**
 * Each item gets half the side margin on the left and right, so two neighbours together leave one
 * full margin.
 */
public final class SideMarginDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public SideMarginDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Example: 16px gives 8 per side and 16 between items. Integer division drops an odd
        // pixel, so 15px gives 7 per side.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(AppResources.dimen.scan_filter_item_side_margin) / 2;
        rect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
