/*
 * Lets the filter view decide whether the list intercepts a touch. While a fast swipe action runs,
 * every touch is intercepted, so the list's items receive none.
 */
package filtermenu;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public final class TouchInterceptListener extends RecyclerView.SimpleOnItemTouchListener {
    public final FilterMenuView filterMenuView;

    public TouchInterceptListener(FilterMenuView filterMenuView) {
        this.filterMenuView = filterMenuView;
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        FilterMenuView filterMenuView = this.filterMenuView;
        if (filterMenuView.holder.fastSwipeActionRunning) {
            return true;
        }
        return filterMenuView.handleTouch(motionEvent);
    }
}
