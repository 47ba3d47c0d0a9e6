/*
 * Handles long-press drag reordering of the filter list through RecyclerView's ItemTouchHelper,
 * with swiping turned off. Only rows whose state reports isFilter can be dragged or dropped onto.
 * onSelectedChanged records the dragged holder and, when a drag starts outside capture, collapses
 * and hides the detail UI. onMove mirrors each step into the adapter, the presenter's items list
 * and the thumbnail grid. clearView posts onDragSettled, which saves a changed order, picks edit
 * or normal mode, restarts the effect and restores the list. The host is cast to FilterListAdapter
 * everywhere, so it must be one.
 */
package app.filterlist;

import app.accessibility.delegate.FilterState;
import app.camera.databinding.FilterMenuBinding;
import app.preview.SelectableThumbnail;
import app.preview.ThumbnailGrid;

import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import filtermenu.AnimationProperty;
import filtermenu.FilterListAdapter;
import filtermenu.FilterListController;
import filtermenu.FilterListState;
import filtermenu.FilterMenuHolder;
import filtermenu.FilterMenuV2Presenter;
import filtermenu.FilterMenuV2View;
import filtermenu.FilterMenuView;
import filtermenu.FilterRefreshTask;

import java.util.ArrayList;
import filtermenu.FilterMenuEditState;
import com.sec.android.app.camera.engine.CommonEngine;
import app.camera.control.CameraSession;
import com.sec.android.app.camera.provider.CameraLocalBroadcastManager;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import app.analytics.SaLogUtil;
import java.util.stream.Collectors;
import android.content.Intent;

public final class FilterItemTouchCallback extends ItemTouchHelper.Callback {
    /**
     * True whenever the action state is not idle (0), as set in onSelectedChanged; it gates the
     * extra drawing in onChildDraw.
     */
    public boolean dragging;
    public final FilterListHost host;
    /**
     * The holder currently being dragged, or null when there is no drag; onMove reports success
     * only for this holder.
     */
    public RecyclerView.ViewHolder selectedHolder;

    public FilterItemTouchCallback(final FilterListHost host) {
        this.host = host;
    }

    @Override
    public boolean canDropOver(final RecyclerView recyclerView, final RecyclerView.ViewHolder current, final RecyclerView.ViewHolder target) {
        final int bindingAdapterPosition = target.getBindingAdapterPosition();
        final FilterListAdapter adapter = (FilterListAdapter) this.host;
        // -1 is RecyclerView.NO_POSITION, meaning the target is not bound to the adapter, so the
        // drop is rejected.
        if (bindingAdapterPosition != -1) {
            if (((FilterState) adapter.items.get(bindingAdapterPosition)).isFilter()) {
                return super.canDropOver(recyclerView, current, target);
            }
        }
        return false;
    }

    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        // Settling is posted so it runs later on the view's thread, after ItemTouchHelper has
        // returned from this callback, instead of inside it.
        recyclerView.post(() -> onDragSettled(holder));
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder holder) {
        final int bindingAdapterPosition = holder.getBindingAdapterPosition();
        final FilterListAdapter adapter = (FilterListAdapter) this.host;
        int dragFlags;
        if (bindingAdapterPosition != -1) {
            // 48: LEFT | RIGHT
            if (((FilterState) adapter.items.get(bindingAdapterPosition)).isFilter()) {
                dragFlags = 48;
            } else {
                dragFlags = 0;
            }
        } else {
            dragFlags = 0;
        }
        // Swipe flags are always 0, and unbound or non-filter rows also get drag flags 0, which
        // makes them immovable.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0);
    }

    @Override
    public int interpolateOutOfBoundsScroll(final RecyclerView recyclerView, final int viewSize, final int signum, final int totalSize, final long msSinceStartScroll) {
        // The auto-scroll speed is fixed at 10 px in the direction of the overflow, whatever the
        // view size or elapsed time; for example, an overflow of -35 gives -10.
        return (int) Math.signum(signum) * 10;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only by long press; with swiping disabled here and in the flags, onSwiped
        // receives nothing.
        return true;
    }

    @Override
    public void onChildDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        if (this.dragging) {
            final FilterListAdapter adapter = (FilterListAdapter) this.host;
            final AppCompatActivity activity = (Camera) adapter.host;
            final float dimension = activity.getResources().getDimension(R.dimen.create_my_filter_item_thumbnail_radius);
            // The item size is used as the side of a square whose bottom edge lines up with the
            // row's bottom.
            final float dimension2 = activity.getResources().getDimension(R.dimen.filter_list_menu_item_size);
            // Coordinates come from the row's layout position, not from dX and dY, so the square
            // marks the laid-out slot while super moves the dragged view over it.
            final float left = viewHolder.itemView.getLeft();
            final float itemLeft = androidx.compose.animation.b.centerOffset(viewHolder.itemView.getWidth(), dimension2, 2.0f, left);
            final float bottom = viewHolder.itemView.getBottom();
            final float itemTop = bottom - dimension2;
            final float itemRight = itemLeft + dimension2;
            canvas.drawRoundRect(itemLeft, itemTop, itemRight, bottom, dimension, dimension, adapter.fillPaint);
            // The stroke rectangle is inset by half the stroke width so the whole stroke stays
            // inside the filled square; the radius shrinks by the same amount, clamped at 0.
            // Example: radius 12 and stroke 4 give an inset of 2 and a radius of 10.
            final float halfStroke = adapter.strokePaint.getStrokeWidth() / 2.0f;
            final float max = Math.max(0.0f, dimension - halfStroke);
            canvas.drawRoundRect(itemLeft + halfStroke, itemTop + halfStroke, itemRight - halfStroke, bottom - halfStroke, max, max, adapter.strokePaint);
        }
        // Super is called after the custom drawing, so the dragged row is painted on top of the
        // square.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder viewHolder2) {
        final int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
        final int bindingAdapterPosition2 = viewHolder2.getBindingAdapterPosition();
        // Unbound positions, or a move onto the row's own position, change nothing and return
        // false.
        if (bindingAdapterPosition != -1 && bindingAdapterPosition2 != -1 && bindingAdapterPosition != bindingAdapterPosition2) {
            final FilterListAdapter adapter = (FilterListAdapter) this.host;
            adapter.notifyItemMoved(bindingAdapterPosition, bindingAdapterPosition2);
            final FilterMenuV2View listener = adapter.listener;
            if (listener != null) {
                final FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) listener.holder.getState();
                // Marks that the order changed during this gesture; onDragSettled reads the flag
                // and then clears it.
                filterMenuV2Presenter.visibleFlag = true;
                final ArrayList<FilterState> items = filterMenuV2Presenter.items;
                final FilterState movedItem = items.get(bindingAdapterPosition);
                // Remove then insert moves a single element; for example, moving from 2 to 4 turns
                // [A,B,C,D,E,F] into [A,B,D,E,C,F].
                items.remove(bindingAdapterPosition);
                items.add(bindingAdapterPosition2, movedItem);
                final ThumbnailGrid thumbnailLoader = filterMenuV2Presenter.thumbnailLoader;
                // The thumbnail grid is indexed one lower than items, so items position p maps to
                // thumbnail p - 1.
                final int thumbnailIndex = bindingAdapterPosition - 1;
                final SelectableThumbnail selectableThumbnail = (SelectableThumbnail) thumbnailLoader.items.get(thumbnailIndex);
                thumbnailLoader.items.remove(thumbnailIndex);
                thumbnailLoader.items.add(bindingAdapterPosition2 - 1, selectableThumbnail);
                thumbnailLoader.manager.update(thumbnailLoader.getVisibleIds());
            }
            // True is returned only for the dragged holder, so ItemTouchHelper treats only that
            // holder's move as done.
            if (this.selectedHolder == viewHolder) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder selectedHolder, final int actionState) {
        RecyclerView.ViewHolder selectedHolder2;
        // Action state 2 is ItemTouchHelper.ACTION_STATE_DRAG; for any other state the selected
        // holder is cleared.
        if (actionState == 2) {
            selectedHolder2 = selectedHolder;
        } else {
            selectedHolder2 = null;
        }
        this.selectedHolder = selectedHolder2;
        this.dragging = (actionState != 0);
        super.onSelectedChanged(selectedHolder, actionState);
        // Only the start of a drag goes on to the UI changes below, and only when the camera is
        // not capturing and a listener exists.
        if (actionState != 2) {
            return;
        }
        final FilterListAdapter adapter = (FilterListAdapter) this.host;
        if (((Camera) adapter.host).isCapturing()) {
            return;
        }
        final FilterMenuV2View listener = adapter.listener;
        if (listener == null) {
            return;
        }
        final FilterListController recyclerController = listener.recyclerController;
        // Marks the list as scrolling for the length of the drag; onDragSettled sets it back to
        // false.
        recyclerController.listState.scrolling = true;
        final FilterMenuHolder screenState = recyclerController.screenState;
        final FilterMenuBinding binding = screenState.binding;
        final View detailView = binding.detailLayout;
        binding.listContainer.post(new FilterRefreshTask(recyclerController, 0));
        final FilterMenuV2View parentView = screenState.parentView;
        // The image picker animation runs only when the menu is showing; the detail view is hidden
        // in either case.
        if (parentView.isMenuShowing()) {
            final AnimationProperty translate = AnimationProperty.TRANSLATE;
            final int integer = screenState.menuView.getContext().getResources().getInteger(R.integer.animation_duration_filter_detail_layout_translate);
            parentView.imagePickerController.startAnimation(translate, integer);
        }
        detailView.clearAnimation();
        // 4 is View.INVISIBLE, which hides the detail view but keeps its layout space.
        detailView.setVisibility(4);
        screenState.controller.cancel();
        parentView.expandController.collapse();
        parentView.viewOriginalController.hide();
        parentView.reset();
        final FilterMenuView modeHolder = recyclerController.modeHolder;
        final FilterListState listState = modeHolder.state;
        // There may be no snap view, for example when no child is laid out; scaling is then
        // skipped. Here false is passed, while onDragSettled passes true.
        final View snapView = listState.snapHelper.findSnapView(listState.layoutManager);
        if (snapView != null) {
            modeHolder.updateThumbnailScale(snapView, false);
        }
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
    }

    /** Runs after a drag settles: a drop on an editable item enters edit mode, any other drop saves a changed order. */
    public final void onDragSettled(final RecyclerView.ViewHolder holder) {
        FilterListAdapter filterListAdapter = (FilterListAdapter) this.host;
        int bindingAdapterPosition = holder.getBindingAdapterPosition();
        // A holder that is no longer bound gets no settling at all; neither does a drop with no
        // listener.
        if (bindingAdapterPosition != -1) {
            holder.itemView.clearAnimation();
            FilterMenuV2View filterMenuV2View = filterListAdapter.listener;
            if (filterMenuV2View != null) {
                FilterListController filterListController = filterMenuV2View.recyclerController;
                filterListController.listState.scrolling = false;
                FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) filterListController.screenState.resetAdapter();
                // Outside capture the drop is always editable; during capture it is editable only
                // if the position is inside items and that item is hidden.
                boolean editable = !((Camera) filterMenuV2Presenter.activity).isCapturing() || (bindingAdapterPosition >= 0 && bindingAdapterPosition < filterMenuV2Presenter.items.size() && ((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition)).hidden);
                // The edit path needs both that no reorder happened in this gesture and that the
                // dropped item is not valid; anything else takes the save-and-apply path.
                if (!filterMenuV2Presenter.visibleFlag && !((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition)).isValid()) {
                    if (editable) {
                        Log.v("FilterMenuV2Presenter", "changeEditMode");
                        FilterMenuEditState editState = filterMenuV2Presenter.menuMode = FilterMenuEditState.EDIT;
                        filterMenuV2Presenter.view3.setMode(editState);
                        filterMenuV2Presenter.setEditSelected(filterMenuV2Presenter.getEditIndex(), false);
                        filterMenuV2Presenter.setEditSelected(bindingAdapterPosition, true);
                        filterMenuV2Presenter.setEditTarget((FilterState) filterMenuV2Presenter.items.get(bindingAdapterPosition));
                        SaLogUtil.sendEvent(SaLogEventId.FILTER_TAB_ACCESS_EDIT_FILTER);
                    } else if (filterMenuV2Presenter.menuMode == FilterMenuEditState.EDIT) {
                        // A non-editable drop on an invalid item leaves edit mode if it is active,
                        // and does nothing more on this path.
                        filterMenuV2Presenter.switchToNormalMode();
                    }
                } else {
                    if (filterMenuV2Presenter.menuMode == FilterMenuEditState.EDIT) {
                        filterMenuV2Presenter.switchToNormalMode();
                    }
                    // Both lists drop the first and last entries (limit size-1, then skip 1)
                    // before mapping; for example, 6 items yield indexes 1 to 4. The current order
                    // is compared with the saved snapshot.
                    ArrayList arrayList = (ArrayList) filterMenuV2Presenter.items.stream().limit(filterMenuV2Presenter.items.size() - 1).skip(1L).map(new com.samsung.vcore.sum.solution.uniimgp.a_2(12)).collect(Collectors.toCollection(new com.samsung.android.sdk.scs.ai.asr.h(3)));
                    ArrayList arrayList2 = (ArrayList) filterMenuV2Presenter.itemsSnapshot.stream().limit(filterMenuV2Presenter.itemsSnapshot.size() - 1).skip(1L).map(new com.samsung.vcore.sum.solution.uniimgp.a_2(12)).collect(Collectors.toCollection(new com.samsung.android.sdk.scs.ai.asr.h(3)));
                    if (!arrayList2.equals(arrayList)) {
                        // Only rows whose filter moved get their new list index as
                        // filter_order; the manager ignores the save until the filters
                        // are loaded.
                        ((Camera) filterMenuV2Presenter.activity).getFilterManager().saveOrder(arrayList, arrayList2);
                        CameraLocalBroadcastManager.send(filterMenuV2Presenter.activity.getApplicationContext(), new Intent("camera.action.FILTER_ORDER_CHANGED"));
                        // The snapshot is refreshed only after a save, so the next gesture
                        // compares against the order that was just saved.
                        filterMenuV2Presenter.itemsSnapshot = new ArrayList(filterMenuV2Presenter.items);
                    }
                    filterMenuV2Presenter.visibleFlag = false;
                    // The effect target is the dropped row if it is editable, or else the
                    // presenter's active index; -1 skips the effect transition.
                    int targetIndex = editable ? bindingAdapterPosition : filterMenuV2Presenter.findActiveIndex();
                    if (targetIndex != -1) {
                        int indexAlt = ((FilterState) filterMenuV2Presenter.items.get(targetIndex)).getIndexAlt();
                        CameraSession cameraSession = filterMenuV2Presenter.previewController;
                        int physicalLensZoomOrZero = filterMenuV2Presenter.getPhysicalLensZoomOrZero(targetIndex);
                        int zoomPosition = filterMenuV2Presenter.getZoomPosition(targetIndex);
                        ((CommonEngine) cameraSession).startEffectTransition(indexAlt, physicalLensZoomOrZero, zoomPosition);
                    }
                }
                FilterMenuV2View filterMenuV2View2 = filterMenuV2Presenter.view3;
                // An editable drop scrolls to the dropped row only when isScrollRequired says so;
                // otherwise the active item is recomputed and scrolled to if one exists.
                if (editable) {
                    if (filterMenuV2Presenter.isScrollRequired(bindingAdapterPosition)) {
                        filterMenuV2View2.scrollController.forceScrollTo(bindingAdapterPosition);
                    }
                } else {
                    filterMenuV2Presenter.updateActiveItem();
                    int findActiveIndex = filterMenuV2Presenter.findActiveIndex();
                    if (findActiveIndex != -1) {
                        filterMenuV2View2.scrollController.forceScrollTo(findActiveIndex);
                    }
                }
                // 0 is View.VISIBLE, which shows the content view again before the list is
                // refreshed and re-laid out.
                filterListController.screenState.gridLayoutManager.contentView.setVisibility(0);
                filterListController.refreshList();
                filterListController.screenState.menuLayer.updateLayout();
                FilterMenuView filterMenuView = filterListController.modeHolder;
                View findSnapView = filterMenuView.state.snapHelper.findSnapView(filterMenuView.state.layoutManager);
                if (findSnapView != null) {
                    filterMenuView.updateThumbnailScale(findSnapView, true);
                    return;
                }
                return;
            }
            return;
        }
        return;
    }
}
