/*
 * Adapts RecyclerView's ItemTouchHelper to an ItemDragDropEventListener so list items can be
 * reordered by long-press drag and never by swipe. The listener decides which positions may move
 * and which may be dropped on. It is also told when a drag starts, about each move, when to draw
 * while an item is held, and when the drag ends. mIsItemMoving, set in onSelectedChanged, gates
 * that drawing callback.
 */
package com.sec.android.app.camera.layer.menu.effects.dragdrop;

import app.feature.ConfigHolder;

import app.feature2.CameraFeature;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragDropHelperCallback extends ItemTouchHelper.Callback {
    private final ItemDragDropEventListener mItemDragDropEventListener;
    private boolean mIsItemMoving;

    public ItemDragDropHelperCallback(ItemDragDropEventListener itemDragDropEventListener) {
        mItemDragDropEventListener = itemDragDropEventListener;
    }

    @Override
    public boolean canDropOver(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // A target the listener rejects blocks the drop before the default check runs.
        if (!mItemDragDropEventListener.canDropOver(target.getBindingAdapterPosition())) {
            return false;
        }
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // ItemTouchHelper calls this once the interaction finishes, so this is where the listener
        // learns the drag has ended.
        mItemDragDropEventListener.onItemDragEnd(viewHolder);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Positions the listener rejects get no drag direction and cannot be picked up. Movable
        // items drag up and down on tablets and start to end otherwise; the swipe flags are always
        // 0.
        int dragFlags = mItemDragDropEventListener.canDropOver(viewHolder.getBindingAdapterPosition()) ?
                ConfigHolder.getBoolean(CameraFeature.DEVICE_TABLET) ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : ItemTouchHelper.START | ItemTouchHelper.END : 0;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds, int totalSize, long msSinceStartScroll) {
        // Auto-scroll moves a fixed step of 10 in the overflow direction, whatever the overflow
        // size or scroll time. An overflow of -35 gives -10, and 0 gives 0.
        return (int) Math.signum(viewSizeOutOfBounds) * 10;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, float dx, float dy, int actionState, boolean isCurrentlyActive) {
        if (mIsItemMoving) {
            mItemDragDropEventListener.onChildDraw(c, holder);
        }
        super.onChildDraw(c, recyclerView, holder, dx, dy, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // The listener does the reordering; returning true tells ItemTouchHelper the move was
        // accepted.
        mItemDragDropEventListener.onItemMove(current.getBindingAdapterPosition(), target.getBindingAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mItemDragDropEventListener.onItemDragStart(holder);
        }
        // Any non-idle state counts as moving, not only drag, so onChildDraw forwards to the
        // listener until the selection returns to idle.
        mIsItemMoving = actionState != ItemTouchHelper.ACTION_STATE_IDLE;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    public interface ItemDragDropEventListener {
        boolean canDropOver(int position);

        void onChildDraw(Canvas canvas, RecyclerView.ViewHolder holder);

        void onItemDragEnd(RecyclerView.ViewHolder holder);

        void onItemDragStart(RecyclerView.ViewHolder holder);

        void onItemMove(int firstPosition, int secondPosition);
    }
}
