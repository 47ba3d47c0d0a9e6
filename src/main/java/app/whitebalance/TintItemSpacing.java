package app.whitebalance;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

/**
 * Adds a gap on the right of the first item only. Every other item keeps the offsets it was given,
 * so later items sit flush.
 */
public final class TintItemSpacing extends RecyclerView.ItemDecoration {
    public final Context context;

    public TintItemSpacing(Context context) {
        this.context = context;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        // Only the first item is spaced from the one after it
        if (recyclerView.getChildAdapterPosition(view) == 0) {
            rect.right = context.getResources().getDimensionPixelSize(R.dimen.pro_wb_tint_panel_item_interval);
        }
    }
}
