/*
 * Gives each manual-beauty list item a right-hand gap equal to the default side-margin dimension
 * and no other offset, reading the dimension from the list view's resources on every query.
 */
package beautylist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;

public final class BeautyListItemDecoration extends RecyclerView.ItemDecoration {
    public final ManualBeautyListView listView;

    public BeautyListItemDecoration(ManualBeautyListView manualBeautyListView) {
        this.listView = manualBeautyListView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect outRect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        outRect.set(0, 0, this.listView.getResources().getDimensionPixelSize(R.dimen.manual_beauty_item_side_margin_default), 0);
    }
}
