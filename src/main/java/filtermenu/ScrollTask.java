/*
 * Finishes a deferred scroll on the filter list. Action 0 works under the holder's lock: it
 * re-attaches the snap helper, clears the detached flag, then runs any scroll position saved while
 * the helper was detached. Any other action only posts a new action-0 task to the menu view,
 * moving that work to a later pass of its message queue.
 */
package filtermenu;

import android.util.Log;

import androidx.recyclerview.widget.SnapHelper;

public final class ScrollTask implements Runnable {
    public final int action;
    public final FilterMenuView filterMenuView;

    public ScrollTask(FilterMenuView filterMenuView, int action) {
        this.action = action;
        this.filterMenuView = filterMenuView;
    }

    @Override
    public final void run() {
        int action = this.action;
        FilterMenuView filterMenuView = this.filterMenuView;
        switch (action) {
            case 0:
                // Re-attach the snap helper and run a scroll that was deferred while it was detached
                synchronized (filterMenuView.holder.lock) {
                    SnapHelper snapHelper = filterMenuView.listState.snapHelper;
                    if (snapHelper != null) {
                        snapHelper.attachToRecyclerView(filterMenuView.holder.binding.filterList);
                    }
                    FilterListState filterListState = filterMenuView.listState;
                    filterListState.snapHelperDetached = false;
                    int pendingPosition = filterListState.pendingScrollPosition;
                    // -1 means no scroll is pending. The position is cleared before scrolling so
                    // it runs only once.
                    if (pendingPosition != -1) {
                        filterListState.pendingScrollPosition = -1;
                        Log.d("FilterMenuV2View", "Executing pending scroll to position: " + pendingPosition);
                        filterMenuView.smoothScrollTo(pendingPosition);
                    }
                }
                return;
            default:
                {
                    filterMenuView.holder.menuView.post(new ScrollTask(filterMenuView, 0));
                    return;
                }
        }
    }
}
