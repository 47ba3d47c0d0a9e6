package com.sec.android.app.camera.shootingmode.more.linearlist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Range;
import android.view.DragEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.util.Pair;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.shootingmode.more.itemview.AbstractItemView;
import com.sec.android.app.camera.util.CameraShootingMode;

import app.databinding.LinearListItemBaseBinding;

import java.util.ArrayList;
import java.util.Optional;

/**
 * Horizontal RecyclerView of shooting-mode items, the view of MoreLinearListContract. The
 * displayed order lives in the adapter, and getModeString serializes it.
 */
public class MoreLinearListView extends RecyclerView implements MoreLinearListContract.View {
    public static final int defaultValue = 0;
    /** Read by app.camera.dispatch2.ValueConverter (kind 9); no caller shows more (nothing sets it). */
    public static int sItemCount;
    public MoreLinearListContract.Presenter presenter;

    public long timestamp;

    public MoreLinearListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Keeps up to 30 detached item views bound, so short scrolls reuse them without rebinding.
        setItemViewCacheSize(30);
        // 0 selects horizontal orientation and false keeps left-to-right order. The drag checks
        // cast this manager to LinearLayoutManager.
        setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
    }

    @Override
    public void setPresenter(MoreLinearListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The presenter must be set before initialize runs. It builds the adapter over its own copy of
     * the modes, with stable ids (kept across notifyItem calls, so unique per item), and hands it
     * back through setAdapter.
     */
    @Override
    public final void initialize() {
        presenter.onInitialize();
    }

    @Override
    public final void clear() {
    }

    /**
     * The item, still being dragged, is taken out and put back at the slot (bound hidden there by
     * the adapter's addItem). A slot past the end is the last one.
     */
    public final void moveItem(int position, CommandId resId) {
        Log.i("MoreLinearListView", "moveItem: " + resId.name() + ", newIndex: " + position);
        // -1 means there is no target slot, and the move is skipped.
        if (position == -1) return;
        Optional.ofNullable(getAdapter())
                .filter(adapter -> adapter.containData(resId))
                .ifPresent(adapter -> {
                    int from = adapter.getItemPosition(resId);
                    adapter.removeItem(from);
                    int to = Math.min(position, adapter.getItemCount());
                    adapter.addItem(resId, to);
                    adapter.notifyItemMoved(from, to);
                });
    }

    /**
     * resId must be in the adapter. When the first or last item is removed, the edge padding is
     * taken from its neighbour child (second, or second-to-last). This happens before removal,
     * while that child is still laid out.
     */
    public static void removeItem(MoreLinearListView listView, CommandId resId, MoreLinearListAdapter adapter) {
        int index = adapter.getItemPosition(resId);
        if (index == 0) {
            View nextView = listView.getChildAt(1);
            if (nextView != null) listView.setLeftPadding(nextView.getWidth());
        } else if (index == adapter.getItemCount() - 1) {
            listView.setRightPadding(listView.getChildAt(listView.getChildCount() - 2).getWidth());
        }

        // Removes by index rather than by value, then notifies that same slot.
        adapter.removeItem(index);
        adapter.notifyItemRemoved(index);
    }

    /**
     * The mode leaves the list while it is dragged to the grid.
     */
    public final void removeItemForDragging(CommandId commandId) {
        Optional.ofNullable(getAdapter())
                .filter(adapter -> adapter.containData(commandId))
                .ifPresent(adapter -> removeItem(this, commandId, adapter));
    }

    /**
     * Restores full visibility and opacity on the root and its parts, then moves accessibility
     * focus to the item.
     */
    public static void showItemViews(LinearListItemBaseBinding binding) {
        binding.getRoot().setVisibility(View.VISIBLE);
        binding.getRoot().setAlpha(1.0f);
        binding.text.setVisibility(View.VISIBLE);
        binding.itemView.setVisibility(View.VISIBLE);
        binding.background.setVisibility(View.VISIBLE);
        binding.itemView.setAlpha(1.0f);

        binding.getRoot().semRequestAccessibilityFocus();
    }

    private void setLeftPadding(int paddingWidth) {
        int spacing = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
        // Centers a view of that width. For example, a width of 1080, paddingWidth 200 and spacing
        // 40 give (1080-200-40)/2 = 420.
        int horizontalPadding = (getWidth() - paddingWidth - spacing) / 2;
        setPadding(horizontalPadding, 0, getPaddingRight(), 0);
    }

    private void setRightPadding(int paddingWidth) {
        int spacing = (int) getResources().getDimension(R.dimen.shooting_mode_shortcut_list_view_spacing);
        int horizontalPadding = (getWidth() - paddingWidth - spacing) / 2;
        setPadding(getPaddingLeft(), 0, horizontalPadding, 0);
    }

    public final void adjustLeftPadding(int paddingWidth) {
        setLeftPadding(paddingWidth);
    }

    public final void adjustRightPadding(int paddingWidth) {
        setRightPadding(paddingWidth);
    }

    public final void refreshModeString() {
        // Re-reads the stored order; the presenter refreshes the adapter with it.
        presenter.onResetDrag(CameraShootingMode.getOrderString(getContext().getApplicationContext()));
    }

    /**
     * Compares the horizontal centers of the two views. It returns false when the first center
     * lies right of the second. Range.contains includes both ends. Example: view1 at x 0, width
     * 100 (center 50) and view2 at x 120, width 100 (center 170) accept positions 50 through 170.
     */
    public static boolean isPositionBetweenViews(View view1, View view2, int position) {
        float x1 = view1.getX() + (view1.getWidth() / 2.0f);
        float x2 = view2.getX() + (view2.getWidth() / 2.0f);
        if (x1 > x2)
            return false;
        else
            return new Range<>(x1, x2).contains(Float.valueOf(position));
    }

    /**
     * Drops the mode at the slot under positionX. Gives the slot's left edge and the item's width,
     * where the drag box lands; (0, 0) without an adapter.
     */
    public final Pair<Integer, Integer> addItem(CommandId resId, float positionX, int itemWidth) {
        MoreLinearListAdapter adapter = getAdapter();
        if (adapter == null) return new Pair<>(0, 0);

        // A dropped item already in the list is removed first, so it never appears twice. The
        // index is read before removal so the notification names the right slot.
        if (adapter.containData(resId)) {
            int removedIndex = adapter.getItemPosition(resId);
            adapter.removeItem(removedIndex);
            adapter.notifyItemRemoved(removedIndex);
        }

        int position;
        int index = findDropPosition((int) positionX);
        // With no children, or an unbound edge child, the drop goes to slot 0.
        if (index == -1) {
            position = 0;
        } else if (index == -1)
            return new Pair<>(0, 0);
        else
            position = index;

        Log.i("MoreLinearListView", "addItem: " + resId.name() + ", position: " + position);
        // The slot's left edge is read before the insert: the child now at the slot, or the end
        // of the last child when the mode is appended.
        View slotView = getLayoutManager() == null ? null : getLayoutManager().findViewByPosition(position);
        View lastView = getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
        int left = slotView != null ? (int) slotView.getX()
                : lastView != null ? (int) (lastView.getX() + lastView.getWidth()) : getPaddingLeft();
        if (adapter.addItem(resId, position)) {
            adapter.notifyItemInserted(position);
        }
        return new Pair<>(left, itemWidth);
    }

    /**
     * The dropped mode has landed: the adapter stops binding it hidden and its item is drawn
     * again.
     */
    public final void showDraggingItem(CommandId resId) {
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.cancelModeViewDraggingAction();
            int position = adapter.getItemPosition(resId);
            if (position != NO_POSITION) {
                adapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * A drag cut short leaves no item bound hidden.
     */
    public final void cancelModeViewDraggingAction() {
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.cancelModeViewDraggingAction();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * The order the drag left (the main-list order string) is applied by the presenter.
     */
    public final void resetDrag(String orderList) {
        presenter.onResetDrag(orderList);
    }

    @Override
    public void resetAdapterData(ArrayList<CommandId> data) {
        Optional.ofNullable(getAdapter()).ifPresent(adapter -> {
            adapter.resetData(data);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Builds one entry per item in adapter order (the adapter's getModeString). Returns "" when no
     * adapter is set.
     */
    public String getModeString() {
        MoreLinearListAdapter adapter = getAdapter();
        return adapter == null ? "" : adapter.getModeString();
    }

    /**
     * Returns null without a layout manager or adapter, and also when the item is not currently
     * laid out.
     */
    @Nullable
    public final View findViewByCommandId(CommandId resId) {
        LayoutManager layoutManager = getLayoutManager();
        MoreLinearListAdapter adapter = getAdapter();
        if (layoutManager != null && adapter != null) {
            int index = adapter.getItemPosition(resId);
            return layoutManager.findViewByPosition(index);
        } else return null;
    }

    /**
     * Returns the adapter index to insert at, using child centers as boundaries. Left of the first
     * child's center gives that child's position. Between the centers of child i and i+1 gives
     * position + i + 1. Otherwise the slot after the last child is used. Example: first child at
     * adapter position 4 and x between children 1 and 2 gives 6. Children are assumed to hold
     * consecutive positions. Returns -1 with no children or an unbound edge child.
     */
    public final int findDropPosition(int x) {
        int end = getChildCount();
        if (getChildCount() != 0) {
            int start = 0;
            View leftView = getChildAt(0);
            int position = getChildAdapterPosition(leftView);
            if (position != -1) {
                int viewLeft = leftView.getLeft();
                if (x < ((leftView.getRight() + viewLeft) / 2.0F)) {
                    return position;
                }

                int next;
                for (; start < getChildCount() - 1; start = next) {
                    next = start + 1;
                    View rightView = getChildAt(next);
                    if (isPositionBetweenViews(getChildAt(start), rightView, x)) {
                        return position + start + 1;
                    }
                }

                // end becomes the last child's index.
                end--;
                int idx = getChildAdapterPosition(getChildAt(end));
                if (idx != -1) {
                    return idx + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Moves the dragged item to index 0 only when child 0 holds the first visible item and x lies
     * left of that child.
     */
    public final boolean checkMoveLeftAreaDragEnter(int x, CommandId resId) {
        Log.i("MoreLinearListView", "checkMoveLeftAreaDragEnterEvent: " + resId.name());
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            int headFirstVisibleViewPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            ViewHolder headFirstVisibleViewHolder = findViewHolderForAdapterPosition(headFirstVisibleViewPosition);
            if (headFirstVisibleViewHolder != null) {
                // Item views must be AbstractItemViews, or the cast throws.
                AbstractItemView headListItemView = (AbstractItemView) headFirstVisibleViewHolder.itemView;
                CommandId headFirstVisibleViewId = headListItemView.getResourceIdSet().getCommandId();
                AbstractItemView currentFirstItemView = (AbstractItemView) getChildAt(0);
                CommandId currentFirstViewId = currentFirstItemView.getResourceIdSet().getCommandId();
                if (currentFirstViewId == headFirstVisibleViewId && x < currentFirstItemView.getX()) {
                    moveItem(0, resId);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean checkMoveRightAreaDragEnter(int x, CommandId resId) {
        Log.i("MoreLinearListView", "checkMoveRightAreaDragEnterEvent: " + resId.name());
        MoreLinearListAdapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter != null && layoutManager != null) {
            // Mirror of the left check, using the last visible item and the last child's right
            // edge.
            int tailLastVisibleViewPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            ViewHolder tailLastVisibleViewHolder = findViewHolderForAdapterPosition(tailLastVisibleViewPosition);
            if (tailLastVisibleViewHolder != null) {
                AbstractItemView tailListItemView = (AbstractItemView) tailLastVisibleViewHolder.itemView;
                CommandId tailLastVisibleViewId = tailListItemView.getResourceIdSet().getCommandId();
                AbstractItemView currentLastItemView = (AbstractItemView) getChildAt(getChildCount() - 1);
                if (currentLastItemView != null) {
                    CommandId currentLastViewId = currentLastItemView.getResourceIdSet().getCommandId();
                    if (currentLastViewId == tailLastVisibleViewId && x > (int) (currentLastItemView.getX() + currentLastItemView.getWidth())) {
                        // A target of size() means one past the current last item.
                        moveItem(adapter.getItemCount(), resId);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The drag's local state must be the dragged AbstractItemView. Only items currently laid out in
     * this list are moved. The right edge is tried first, and the left only when the right fails.
     */
    public final boolean handleDragEvent(DragEvent event, int localX) {
        AbstractItemView itemView = (AbstractItemView) event.getLocalState();
        if (itemView != null) {
            CommandId resId = itemView.getResourceIdSet().getCommandId();
            View childView = findViewByCommandId(resId);
            if (childView != null) {
                return checkMoveRightAreaDragEnter(localX, resId) || checkMoveLeftAreaDragEnter(localX, resId);
            }
        }
        return false;
    }

    /**
     * The drag box has entered the list; an item of the list moves to an edge it is dragged past.
     */
    public final void handleLinearViewDragEnterEvent(DragEvent event, int localX) {
        handleDragEvent(event, localX);
    }

    public final boolean handleLinearViewDragLocationEvent(DragEvent event, int localX) {
        return handleDragEvent(event, localX);
    }

    @Nullable
    @Override
    public MoreLinearListAdapter getAdapter() {
        return (MoreLinearListAdapter) super.getAdapter();
    }

    /**
     * adapter must not be null. A dragged item entering another takes its slot, and the edge items'
     * widths set the list's edge padding.
     */
    @Override
    public void setAdapter(MoreLinearListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.setDragEnterListener((enterItemId, dragStartedItemId) -> moveItem(adapter.getItemPosition(enterItemId), dragStartedItemId));
        adapter.setViewHolderWidthChangeListener(new MoreLinearListAdapter.ViewHolderWidthChangeListener() {
            @Override
            public void onFirstViewHolderWidthChanged(int width) {
                adjustLeftPadding(width);
            }

            @Override
            public void onLastViewHolderWidthChanged(int width) {
                adjustRightPadding(width);
            }
        });
    }
}
