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

import adapters.InsertItemConsumer;

import com.samsung.android.lordavo.util.SwitchedConsumer;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import app.databinding.LinearListItemBaseBinding;

import app.ui.fade.FadeOutLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.Optional;

import listeners.ActionConsumer;
import app.listeners.ItemMatcher;

import morelist.ItemViewConsumer;
import morelist.MoreListAdapter;
import morelist.MoreListLayoutManager;
import morelist.MoreListListener;
import morelist.MoreListPresenter;
import morelist.MoreListView;

import app.camera.settings.CameraCommand;
import app.camera.settings.Startable;

import app.camera2.CommandInfo;
import app.camera2.ShootingModeTables;
import app.camera2.ShootingModeUtil;

/**
 * Horizontal RecyclerView of shooting-mode items. The displayed order lives in adapter.items, and
 * getModeString serializes it.
 */
public class MoreLinearListView extends RecyclerView implements MoreListView {
    public static final int defaultValue = 0;
    /** Read by app.camera.dispatch2.ValueConverter (kind 9); no caller shows more (nothing sets it). */
    public static int sItemCount;
    public MoreListListener presenter;

    public long timestamp;

    public void setPresenter(MoreListListener presenter) {
        this.presenter = presenter;
    }

    public MoreLinearListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Keeps up to 30 detached item views bound, so short scrolls reuse them without rebinding.
        setItemViewCacheSize(30);
        // 0 selects horizontal orientation and false keeps left-to-right order. The drag checks
        // cast this manager to LinearLayoutManager.
        setLayoutManager(new MoreListLayoutManager(getContext(), 0, false));
    }

    @Override
    public void setPresenter(Startable presenter) {
        setPresenter((MoreListListener) presenter);
    }

    @Override
    public final void initialize() {
        // The presenter must be a MoreListPresenter and must be set before initialize runs.
        MoreListPresenter moreListPresenter = (MoreListPresenter) this.presenter;
        // Throws if the presenter has no context. The adapter gets its own list copy, so adds and
        // removes here never touch shootingModes.
        MoreListAdapter adapter = new MoreListAdapter(Objects.requireNonNull((Camera) moreListPresenter.context),
                new ArrayList<>(moreListPresenter.shootingModes.values()));
        // Views are kept across notifyItem calls by id, so the adapter's ids must be unique per
        // item.
        adapter.setHasStableIds(true);
        // The adapter goes onto the presenter's view, which then links back through setAdapter.
        moreListPresenter.view.setAdapter(adapter);
    }

    @Override
    public final void clear() {
    }

    public final void moveItem(int position, CameraCommand resId) {
        Log.i("MoreLinearListView", "moveItem: " + resId.name() + ", newIndex: " + position);
        // -1 means there is no target slot, and the move is skipped.
        if (position == -1) return;
        Optional.ofNullable(getAdapter())
                .filter(new ItemMatcher(2, resId))
                .ifPresent(new SwitchedConsumer(this, resId, position, 7));
    }

    /**
     * resId must be in adapter.items. When the first or last item is removed, the edge padding is
     * taken from its neighbour child (second, or second-to-last). This happens before removal,
     * while that child is still laid out.
     */
    public static void removeItem(MoreLinearListView listView, CameraCommand resId, MoreListAdapter adapter) {
        int index = adapter.items.indexOf(resId);
        if (index == 0) {
            listView.setLeftPadding(listView.getChildAt(1).getWidth());
        } else if (index == adapter.items.size() - 1) {
            listView.setRightPadding(listView.getChildAt(listView.getChildCount() - 2).getWidth());
        }

        // Removes by index rather than by value, then notifies that same slot.
        adapter.items.remove(index);
        adapter.notifyItemRemoved(index);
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
        MoreListPresenter moreListPresenter = (MoreListPresenter) this.presenter;
        // Re-reads the stored order before the adapter is refreshed.
        moreListPresenter.updateOrder(ShootingModeUtil.getOrderList(moreListPresenter.context.getApplicationContext()));
        Optional.ofNullable(getAdapter()).ifPresent(new ActionConsumer(26));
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

    public final void addItem(CameraCommand resId, float positionX) {
        MoreListAdapter adapter = getAdapter();
        if (adapter == null) return;

        // A dropped item already in the list is removed first, so it never appears twice. The
        // index is read before removal so the notification names the right slot.
        if (adapter.items.contains(resId)) {
            int removedIndex = adapter.items.indexOf(resId);
            adapter.items.remove(resId);
            adapter.notifyItemRemoved(removedIndex);
        }

        int position;
        int index = findDropPosition((int) positionX);
        // With no children, or an unbound edge child, the drop goes to slot 0.
        if (index == -1) {
            position = 0;
        } else if (index == -1)
            return;
        else
            position = index;

        Log.i("MoreLinearListView", "addItem: " + resId.name() + ", position: " + position);
        Optional.ofNullable(getAdapter())
                .ifPresent(new InsertItemConsumer(resId, position, 8));
    }

    public final void hideItemView(CameraCommand resId) {
        Optional.ofNullable(getAdapter())
                .filter(new ItemMatcher(3, resId))
                .ifPresent(new ItemViewConsumer(this, resId, 1));
    }

    public final void restoreItemView(CameraCommand resId) {
        Optional.ofNullable(getAdapter())
                .ifPresent(new ItemViewConsumer(this, resId, 0));
    }

    public final void setMode(String orderList) {
        ((MoreListPresenter) presenter).updateOrder(orderList);
        Optional.ofNullable(getAdapter())
                .ifPresent(new ActionConsumer(26));
    }

    /**
     * Builds one entry per item in adapter order. Returns "" when no adapter is set.
     */
    public String getModeString() {
        MoreListAdapter adapter = getAdapter();
        if (adapter == null) {
            return "";
        } else {
            StringBuilder resultBuilder = new StringBuilder();

            for (int i = 0; i < adapter.items.size(); i++) {
                CommandInfo commandInfo = ShootingModeUtil.getModeInfo((CameraCommand) adapter.items.get(i));
                CameraCommand commandId = commandInfo.getCommandId();
                Boolean hasFrontInfo = commandInfo.hasFrontInfo();
                Boolean hasBackInfo = commandInfo.hasBackInfo();
                Boolean defaultValue = true;
                Boolean isCustomMode = false;
                // Labels are 1-based, so the first item gets 1.
                Integer labelId = i + 1;

                // The "info" feature stays null when the key is missing or its value is not an
                // integer.
                Object value = ShootingModeTables.getShootingModeFeatures(commandInfo.commandId).get("info");
                Integer feature = null;

                if (value != null) {
                    try {
                        feature = Integer.parseInt(value.toString());
                    } catch (NumberFormatException e) {
                        // a non-numeric value leaves the feature unset
                    }
                }
                ShootingModeUtil.appendEntry(resultBuilder, commandId, hasFrontInfo, hasBackInfo, defaultValue, isCustomMode, labelId, feature);
            }

            return resultBuilder.toString();
        }
    }

    /**
     * Returns null without a layout manager or adapter, and also when the item is not currently
     * laid out.
     */
    public final View findViewForItem(CameraCommand resId) {
        LayoutManager layoutManager = getLayoutManager();
        MoreListAdapter adapter = getAdapter();
        if (layoutManager != null && adapter != null) {
            int index = adapter.items.indexOf(resId);
            return layoutManager.findViewByPosition(index);
        } else return null;
    }

    /**
     * -1 marks no selection. Throws if no adapter is set.
     */
    public final void clearSelection() {
        MoreListAdapter adapter = getAdapter();
        Objects.requireNonNull(adapter).selectedPosition = -1;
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
    public final boolean checkMoveLeftAreaDragEnter(int x, CameraCommand resId) {
        Log.i("MoreLinearListView", "checkMoveLeftAreaDragEnterEvent: " + resId.name());
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null) {
            int headFirstVisibleViewPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            ViewHolder headFirstVisibleViewHolder = findViewHolderForAdapterPosition(headFirstVisibleViewPosition);
            if (headFirstVisibleViewHolder != null) {
                // Item views must be FadeOutLayouts, or the cast throws.
                FadeOutLayout headListItemView = (FadeOutLayout) headFirstVisibleViewHolder.itemView;
                CameraCommand headFirstVisibleViewId = headListItemView.getResourceIdSet().getCommandId();
                FadeOutLayout currentFirstItemView = (FadeOutLayout) getChildAt(0);
                CameraCommand currentFirstViewId = currentFirstItemView.getResourceIdSet().getCommandId();
                if (currentFirstViewId == headFirstVisibleViewId && x < currentFirstItemView.getX()) {
                    moveItem(0, resId);
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean checkMoveRightAreaDragEnter(int x, CameraCommand resId) {
        Log.i("MoreLinearListView", "checkMoveRightAreaDragEnterEvent: " + resId.name());
        MoreListAdapter adapter = getAdapter();
        LayoutManager layoutManager = getLayoutManager();
        if (adapter != null && layoutManager != null) {
            // Mirror of the left check, using the last visible item and the last child's right
            // edge.
            int tailLastVisibleViewPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            ViewHolder tailLastVisibleViewHolder = findViewHolderForAdapterPosition(tailLastVisibleViewPosition);
            if (tailLastVisibleViewHolder != null) {
                FadeOutLayout tailListItemView = (FadeOutLayout) tailLastVisibleViewHolder.itemView;
                CameraCommand tailLastVisibleViewId = tailListItemView.getResourceIdSet().getCommandId();
                FadeOutLayout currentLastItemView = (FadeOutLayout) getChildAt(getChildCount() - 1);
                if (currentLastItemView != null) {
                    CameraCommand currentLastViewId = currentLastItemView.getResourceIdSet().getCommandId();
                    if (currentLastViewId == tailLastVisibleViewId && x > (int) (currentLastItemView.getX() + currentLastItemView.getWidth())) {
                        // A target of size() means one past the current last item.
                        moveItem(adapter.items.size(), resId);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The drag's local state must be the dragged FadeOutLayout. Only items currently laid out in
     * this list are moved. The right edge is tried first, and the left only when the right fails.
     */
    public final boolean handleDragEvent(DragEvent event, int localX) {
        FadeOutLayout itemView = (FadeOutLayout) event.getLocalState();
        if (itemView != null) {
            CameraCommand resId = itemView.getResourceIdSet().getCommandId();
            View childView = findViewForItem(resId);
            if (childView != null) {
                return checkMoveRightAreaDragEnter(localX, resId) || checkMoveLeftAreaDragEnter(localX, resId);
            }
        }
        return false;
    }

    @Nullable
    @Override
    public MoreListAdapter getAdapter() {
        return (MoreListAdapter) super.getAdapter();
    }

    /**
     * adapter must not be null; it is linked back to this view as both listView and callback.
     */
    @Override
    public void setAdapter(MoreListAdapter adapter) {
        super.setAdapter(adapter);
        adapter.listView = this;
        adapter.callback = this;
    }
}
