/*
 * Drives the filter menu from the list's scroll states, using RecyclerView's codes 0 for idle and
 * 1 for dragging. Dragging updates the snapped thumbnail's scale with false. Going idle on a fixed
 * item goes to the create-filter handler. Going idle on a regular filter instead updates the scale
 * with true, slides an open panel and prepares the engine's effect transition. After idle, a
 * detached snap helper is handed to a delayed ScrollTask. Dragging with positive dx hides an open
 * image picker.
 */
package filtermenu;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.filter.FilterStorage;

import app.camera.control.CameraSession;
import app.camera.control.CameraStatus;
import com.sec.android.app.camera.engine.CommonEngine;
import app.accessibility.delegate.FilterState;

public final class SnapScrollListener extends RecyclerView.OnScrollListener {
    public final FilterMenuView filterMenuView;
    /**
     * Holds the last state seen, starting at idle; repeated reports of the same state are skipped.
     */
    public int scrollState = 0;
    private ScrollTask pendingScrollTask;

    public SnapScrollListener(FilterMenuView filterMenuView) {
        this.filterMenuView = filterMenuView;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        FilterMenuView filterMenuView = this.filterMenuView;
        FilterListState filterListState = filterMenuView.listState;
        FilterMenuHolder filterMenuHolder = filterMenuView.holder;
        super.onScrollStateChanged(recyclerView, newState);
        if (this.scrollState != newState) {
            this.scrollState = newState;
            View findSnapView = filterListState.snapHelper.findSnapView(filterListState.layoutManager);
            if (findSnapView != null) {
                // Only idle and dragging are handled. Any other state, such as settling at 2,
                // records the new state and does nothing more.
                if (newState != 0) {
                    if (newState == 1) {
                        filterMenuView.updateThumbnailScale(findSnapView, false);
                        return;
                    }
                } else {
                    int childAdapterPosition = filterMenuHolder.binding.filterList.getChildAdapterPosition(findSnapView);
                    // Positions below the fixed item count are the leading fixed items. Snapping
                    // onto one goes to the create-filter handler instead of applying a filter
                    // effect.
                    if (childAdapterPosition < FilterMenuHolder.getFixedItemCount()) {
                        CreateFilterHandler createFilterHandler = filterMenuView.createFilterHandler;
                        FilterMenuHolder filterMenuHolder2 = createFilterHandler.holder;
                        // At 99 or more installed filters, creating is refused. A short toast
                        // gives the limit, with 99 also choosing the plural form, and a
                        // FilterMenuTask with code 0 is posted to the menu view.
                        if (FilterStorage.getInstalledCount() >= 99) {
                            View menuView = filterMenuHolder2.menuView;
                            Toast.makeText(menuView.getContext(),
                                    menuView.getResources()
                                    .getQuantityString(R.plurals.my_filter_reached_max_count, 99, Integer.valueOf(99)),
                                    0).show();
                            menuView.post(new FilterMenuTask(createFilterHandler, 0));
                        } else if (createFilterHandler.createCallback != null
                                && (filterMenuHolder2.controller.isExpanded() || !filterMenuHolder2.panel.isMenuShowing())) {
                            // Creating needs a registered callback and either the expanded detail
                            // controller or a hidden panel menu. The detail layout is then
                            // translated for the resource duration before creation starts.
                            FilterMenuState filterMenuState = filterMenuHolder2.getState();
                            int duration = filterMenuHolder2.menuView.getResources()
                                    .getInteger(R.integer.animation_duration_filter_detail_layout_translate);
                            ((FilterMenuV2Presenter) filterMenuState).startDetailTranslation(duration);
                            createFilterHandler.startCreateFilter();
                        }
                    } else {
                        // For a regular filter, an open panel menu is animated with a translate
                        // for the same duration the detail layout uses.
                        if (filterMenuHolder.panel.isMenuShowing()) {
                            FilterMenuPanel panel = filterMenuHolder.panel;
                            AnimationProperty animationProperty = AnimationProperty.TRANSLATE;
                            int duration = filterMenuHolder.menuView.getContext().getResources()
                                    .getInteger(R.integer.animation_duration_filter_detail_layout_translate);
                            panel.animator.start(animationProperty, duration);
                        }
                        filterMenuView.updateThumbnailScale(findSnapView, true);
                        FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) filterMenuHolder.getState();
                        CameraSession cameraSession = filterMenuV2Presenter.cameraSession;
                        // No effect transition is prepared in selection mode, while a filter
                        // capture is pending, or when the engine is not previewing; only the last
                        // case is logged.
                        if (!filterMenuV2Presenter.selectionMode && !filterMenuV2Presenter.filterPendingCapture) {
                            CameraStatus cameraStatus = CameraStatus.PREVIEWING;
                            CommonEngine commonEngine = (CommonEngine) cameraSession;
                            if (!commonEngine.engineState.equals(cameraStatus)) {
                                Log.w("FilterMenuV2Presenter",
                                        "onListScrollIdle : current state is not PREVIEWING. Return.");
                            } else {
                                // The transition gets the active filter's alternate index together
                                // with the ids of the items before and after it.
                                int findActiveIndex = filterMenuV2Presenter.findActiveIndex();
                                commonEngine.initEffectTransition(((FilterState) filterMenuV2Presenter.filters.get(findActiveIndex)).getIndexAlt(),
                                        filterMenuV2Presenter.findPreviousItemId(findActiveIndex), filterMenuV2Presenter.findNextItemId(findActiveIndex));
                            }
                        }
                    }
                    // A detached snap helper is re-attached 100 ms after the list goes idle. A
                    // ScrollTask still pending from an earlier idle is removed first.
                    if (filterListState.snapHelperDetached) {
                        filterMenuHolder.menuView.getHandler().removeCallbacks(this.pendingScrollTask);
                        this.pendingScrollTask = new ScrollTask(filterMenuView, 1);
                        filterMenuHolder.menuView.getHandler().postDelayed(this.pendingScrollTask, 100L);
                    }
                }
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a drag with positive dx hides an open image picker; settling scrolls and scrolls
        // the other way leave it open.
        if (this.scrollState == 1 && dx > 0) {
            FilterMenuV2Presenter filterMenuV2Presenter = (FilterMenuV2Presenter) this.filterMenuView.holder.getState();
            if (filterMenuV2Presenter.filterView.isMenuShowing()) {
                filterMenuV2Presenter.hideImagePicker();
            }
        }
    }
}
