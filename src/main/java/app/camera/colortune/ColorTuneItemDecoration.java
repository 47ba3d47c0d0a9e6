/*
 * Spaces color tune rows in a RecyclerView: each item gets the same vertical margin from a
 * dimension resource, the first item gets the start margin on the left and the last item gets the
 * end margin on the right.
 */
package app.camera.colortune;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;

public final class ColorTuneItemDecoration extends RecyclerView.ItemDecoration {
    public final ManualColorTuneSettingView presenter;
    public int startMargin;
    public int endMargin;
    public int itemMargin;

    public ColorTuneItemDecoration(ManualColorTuneSettingView manualColorTuneSettingView) {
        this.presenter = manualColorTuneSettingView;
        // Starts from the view's hidden-state margins for four items; the setters change them, and
        // the list must then invalidate its decorations before new offsets take effect.
        this.startMargin = manualColorTuneSettingView.fourItemsStartMarginHidden;
        this.endMargin = manualColorTuneSettingView.fourItemsEndMarginHidden;
        this.itemMargin = manualColorTuneSettingView.fourItemsInnerMarginHidden;
    }

    public final int getEndMargin() {
        return this.endMargin;
    }

    public final int getItemMargin() {
        return this.itemMargin;
    }

    public final int getStartMargin() {
        return this.startMargin;
    }

    public final void setEndMargin(int i) {
        this.endMargin = i;
    }

    public final void setItemMargin(int i) {
        this.itemMargin = i;
    }

    public final void setStartMargin(int i) {
        this.startMargin = i;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        // An item with no adapter position, reported as -1, keeps whatever offsets the rect
        // already holds.
        if (childAdapterPosition != -1) {
            ManualColorTuneSettingView manualColorTuneSettingView = this.presenter;
            int dimension = (int) manualColorTuneSettingView.getResources().getDimension(R.dimen.pro_item_top_margin);
            // With four items, position 0 gets startMargin on the left, positions 1 to 3 get
            // itemMargin, and only position 3 gets endMargin on the right; a single item gets both
            // startMargin and endMargin.
            rect.set(childAdapterPosition == 0 ? this.startMargin : this.itemMargin, dimension, childAdapterPosition == manualColorTuneSettingView.adapter.items.size() - 1 ? this.endMargin : 0, dimension);
        }
    }
}
