/*
 * Lays the manual-beauty list out as a single horizontal row (orientation 0, not reversed), and
 * lets it scroll only when the list view's adapter holds more than four items; for example, four
 * items stay fixed and five scroll.
 */
package beautylist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sec.android.app.camera.layer.menu.beauty.maualbeautylist.ManualBeautyListView;

public final class BeautyListLayoutManager extends LinearLayoutManager {
    public final ManualBeautyListView listView;

    public BeautyListLayoutManager(ManualBeautyListView manualBeautyListView, Context context) {
        super(context, 0, false);
        this.listView = manualBeautyListView;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.LayoutManager
    public final boolean canScrollHorizontally() {
        // Reads listView.adapter on each call, so the adapter must be set before the layout asks.
        return this.listView.adapter.items.size() > 4;
    }
}
