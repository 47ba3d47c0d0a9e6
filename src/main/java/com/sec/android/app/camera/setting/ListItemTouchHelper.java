/*
 * Lets a RecyclerView's items be reordered by vertical drag, passing each move and the end of each
 * drag to an ItemAdapter; swiping is turned off.
 */
package com.sec.android.app.camera.setting;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

public class ListItemTouchHelper extends ItemTouchHelper.Callback {
    private final ItemAdapter mAdapter;

    ListItemTouchHelper(ItemAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        final int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder source,
                          RecyclerView.ViewHolder target) {
        // Items move only among items of the same view type; returning false makes ItemTouchHelper
        // leave them in place.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called when a drag or other interaction ends, so the adapter learns the drag has
        // finished.
        mAdapter.onItemClear();
    }

    public interface ItemAdapter {
        void onItemMove(int fromPosition, int toPosition);
        void onItemClear();
    }
}
