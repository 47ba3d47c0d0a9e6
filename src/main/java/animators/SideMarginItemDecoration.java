package animators;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.scanner.multi.ElreLiaImageEditActivity;

public final class SideMarginItemDecoration extends RecyclerView.ItemDecoration {
    public final ElreLiaImageEditActivity activity;

    public SideMarginItemDecoration(ElreLiaImageEditActivity elreLiaImageEditActivity) {
        this.activity = elreLiaImageEditActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Each side gets half the margin, so neighbors add up to about one margin. Integer
        // division drops odd pixels: 15 gives 7 per side, 14 in total.
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.scan_filter_item_side_margin) / 2;
        rect.set(dimensionPixelSize, 0, dimensionPixelSize, 0);
    }
}
