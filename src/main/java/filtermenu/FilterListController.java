/*
 * Drives the filter list RecyclerView and its detail button. It installs the adapter with a drag
 * helper, switches the adapter between normal and edit drag mode, rotates the visible items,
 * scrolls to selection changes, and fades the detail button in when the snapped item is a filter.
 * Adapter notifications are posted to the menu view while the RecyclerView is computing layout,
 * because RecyclerView rejects them at that time. The bottom limit is stored on screenState and
 * applied only after the menu view is laid out. It then goes to the session, the original-view
 * controller and the adapter's drag holder.
 */
package filtermenu;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.accessibility.delegate.FilterState;
import app.accessibility.delegate.SwitchPredicate;
import app.animation.ModeTouchListener;
import app.camera.action.CameraSession;
import app.camera2.DeviceUtils;
import app.databinding.FilterEditBaseBinding;
import app.databinding.FilterItemBinding;
import app.filterlist.FilterItemTouchCallback;
import app.popup.ComposeMath;

import animators.ActionConsumer;

import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Optional;

public final class FilterListController {
    public final FilterMenuHolder screenState;
    public final FilterListState listState;
    public final FilterDetailController sliderHelper;
    public final CameraSession filterAdapter;
    public final DetailContainer detailBinder;
    public final FilterMenuView modeHolder;
    public final OriginalViewController originalController;
    private ItemTouchHelper touchHelper;

    public FilterListController(FilterMenuHolder screenState, FilterListState listState,
                         DetailContainer detailBinder, FilterDetailController sliderHelper,
                         CameraSession filterAdapter, FilterMenuView modeHolder,
                         OriginalViewController originalController) {
        this.screenState = screenState;
        this.listState = listState;
        this.detailBinder = detailBinder;
        this.sliderHelper = sliderHelper;
        this.filterAdapter = filterAdapter;
        this.modeHolder = modeHolder;
        this.originalController = originalController;
    }

    /**
     * Gives the detail button a fresh touch listener and turns it to screenState.orientation.
     */
    public final void resetRotation() {
        FilterEditBaseBinding b = screenState.binding;
        b.detailButton.setOnTouchListener(new ModeTouchListener(3));
        b.detailButton.setRotation(screenState.orientation);
    }

    /**
     * Only attached children are rotated here; the angle is also stored on the adapter. View type
     * 0 rotates the item layout and its label, -1 rotates its my-filter layout when present, and
     * -2 rotates a download item's root. Other types are left alone.
     */
    public final void applyRotationToItems(int rotation) {
        listState.adapter.rotation = rotation;
        FilterEditBaseBinding b = screenState.binding;
        for (int i = 0; i < b.filterList.getChildCount(); i++) {
            FilterItemHolder holder = (FilterItemHolder) b.filterList.getChildViewHolder(b.filterList.getChildAt(i));
            listState.adapter.rotation = rotation;
            if (holder.getItemViewType() == 0) {
                FilterItemBinding bi = holder.binding;
                FrameLayout h = bi.itemLayout;
                DeviceUtils.rotateView(h, rotation, null);
                View d = bi.thumbnailView;
                View e = bi.labelView;
                // When the thumbnail is scaled below 1, the label is rotated through
                // DeviceUtils.rotateView; otherwise its rotation is set directly.
                if (d.getScaleX() < 1.0f) {
                    DeviceUtils.rotateView(e, rotation, null);
                } else {
                    e.setRotation(rotation);
                }
            } else if (holder.getItemViewType() == -1) {
                View v = holder.itemView.findViewById(R.id.my_filter_layout);
                if (v != null) {
                    v.setRotation(rotation);
                }
            } else if (holder.getItemViewType() == -2 && holder instanceof FilterDownloadItem) {
                DeviceUtils.rotateView(((FilterDownloadItem) holder).itemBinding.root, rotation, null);
            }
        }
        DeviceUtils.rotateView(b.detailButton, rotation, null);
    }

    /**
     * The title always updates, while scrolling and the description update only when the index
     * changed. Scroll state 0 means idle: in-range indices are scrolled to at once. During a
     * scroll both indices are queued as pending, out-of-range ones included.
     */
    public final void onFilterSelected(int fromIndex, int toIndex, String filterName) {
        sliderHelper.setFilterTitle(filterName);
        if (fromIndex != toIndex) {
            FilterMenuHolder host = modeHolder.host;
            FilterEditBaseBinding b = host.binding;
            FilterMenuV2View parentView = host.parentView;
            if (b.filterList.getScrollState() == 0) {
                FilterListState state = modeHolder.state;
                if (fromIndex >= 0 && fromIndex < state.items.size()) parentView.scrollTo(fromIndex);
                if (toIndex >= 0 && toIndex < state.items.size()) parentView.scrollTo(toIndex);
            } else {
                modeHolder.addPendingPosition(fromIndex);
                modeHolder.addPendingPosition(toIndex);
            }
            modeHolder.updateContentDescription(filterName, true);
        }
        // The detail button is reconsidered only while the list is idle.
        if (screenState.binding.filterList.getScrollState() == 0) {
            showDetailIfNeeded();
        }
    }

    /**
     * Each call detaches the previous ItemTouchHelper and attaches a new one for drag handling,
     * bound to the new adapter.
     */
    public final void setAdapter(FilterListAdapter adapter) {
        listState.adapter = adapter;
        screenState.binding.filterList.setAdapter(adapter);
        FilterItemTouchCallback callback = new FilterItemTouchCallback(listState.adapter);
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(screenState.binding.filterList);
        // Item events from the new adapter are sent to the parent view.
        listState.adapter.listener = screenState.parentView;
    }

    public final void setFilterList(ArrayList<FilterState> items) {
        listState.items = items;
    }

    /**
     * The mode is stored even when no adapter is set yet. While the list computes layout the
     * change is posted for later; otherwise the adapter is rebuilt only when its drag flag
     * actually flips.
     */
    public final void setMode(FilterMenuEditState mode) {
        screenState.mode = mode;
        if (listState.adapter == null) return;
        boolean isEdit = mode == FilterMenuEditState.EDIT;
        if (screenState.binding.filterList.isComputingLayout()) {
            screenState.menuView.post(new androidx.core.widget.d(7, this, isEdit));
        } else if (listState.adapter.pendingDrag != isEdit) {
            listState.adapter.pendingDrag = isEdit;
            listState.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The limit is saved on screenState first. If the menu has not been laid out, a one-shot
     * global-layout listener removes itself and applies the limit on the first layout.
     */
    public final void setScrollPosition(int bottomLimit) {
        screenState.bottomLimit = bottomLimit;
        if (screenState.menuView.isLaidOut()) {
            applyScrollPosition(bottomLimit);
        } else {
            screenState.menuView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            FilterListController filterListController = FilterListController.this;
                            filterListController.screenState.menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            filterListController.applyScrollPosition(bottomLimit);
                        }
                    });
        }
    }

    /**
     * Passes the limit to the session, updates the original button without animation, posts
     * refresh task kind 2, and refreshes the drag holder with the stored limit.
     */
    private void applyScrollPosition(int bottomLimit) {
        filterAdapter.setBottomLimit(bottomLimit);
        originalController.showOriginal(false);
        screenState.menuView.post(new FilterRefreshTask(this, 2));
        if (listState.adapter != null) {
            listState.adapter.refreshDragHolder(screenState.bottomLimit, screenState.binding.filterList);
        }
    }

    /**
     * Ending a scroll clears the flag, makes the list layout visible (0 is View.VISIBLE) and
     * rechecks the detail button. The full notify is posted instead if layout is in progress. An
     * adapter must already be set.
     */
    public final void refresh() {
        if (listState.scrolling) {
            listState.scrolling = false;
            screenState.binding.filterListLayout.setVisibility(0);
            showDetailIfNeeded();
        }
        if (screenState.binding.filterList.isComputingLayout()) {
            screenState.menuView.post(new FilterRefreshTask(this, 1));
        } else {
            listState.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same deferral as refresh, but notifies a single index.
     */
    public final void onItemChanged(int index) {
        if (screenState.binding.filterList.isComputingLayout()) {
            screenState.menuView.post(new androidx.core.content.res.a_2(this, index, 16));
        } else {
            listState.adapter.notifyItemChanged(index);
        }
    }

    /**
     * Does nothing without a snap helper or layout manager, or in edit mode. An expanded panel
     * calls fadeOutDefault. Otherwise the snapped item decides: a filter fades the detail button
     * in, any other item calls fadeOutDefault, and no snapped view changes nothing.
     */
    public final void showDetailIfNeeded() {
        if (listState.snapHelper == null || listState.layoutManager == null
                || screenState.mode == FilterMenuEditState.EDIT) return;
        if (screenState.parentView.expandController.isExpanded()) {
            screenState.controller.fadeOutDefault();
        } else {
            View snapView = listState.snapHelper.findSnapView(listState.layoutManager);
            if (snapView != null) {
                int pos = listState.layoutManager.getPosition(snapView);
                if (((FilterState) listState.items.get(pos)).isFilter()) {
                    // Stop running animations, then fade the detail button in.
                    FilterViewController controller = screenState.controller;
                    Optional.ofNullable(controller.showAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                    Optional.ofNullable(controller.hideAnimator).filter(new SwitchPredicate(18)).ifPresent(new ActionConsumer(14));
                    FilterEditBaseBinding binding = controller.binding;
                    binding.detailButton.setVisibility(View.VISIBLE);
                    (controller.showAnimator = ValueAnimator.ofFloat(binding.detailButton.getAlpha(), 1.0f)).setDuration(200L);
                    ComposeMath.applyInterpolator(controller.showAnimator);
                    controller.showAnimator.addUpdateListener(new ControllerUpdateListener(controller, 6));
                    controller.showAnimator.addListener(new ControllerAnimatorListener(controller, 4));
                    controller.showAnimator.start();
                } else {
                    screenState.controller.fadeOutDefault();
                }
            }
        }
    }
}
