/*
 * Turns gestures on the filter list into menu actions. A single tap selects the item the snap
 * helper has snapped to, and any scroll or fling marks the list as moved by the user and ends
 * automatic scrolling.
 */
package filtermenu;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public final FilterMenuView filterMenuView;

    public GestureHandler(FilterMenuView filterMenuView) {
        this.filterMenuView = filterMenuView;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionEvent) {
        FilterMenuView filterMenuView = this.filterMenuView;
        FilterListState filterListState = filterMenuView.listState;
        View findSnapView = filterListState.snapHelper.findSnapView(filterListState.layoutManager);
        // Taps are ignored while scrolling or tapping is locked, or when no view is snapped. The
        // call then falls back to the base listener, which does not consume the tap.
        if (findSnapView != null && !filterListState.scrollLocked && !filterListState.tapLocked) {
            int position = filterListState.layoutManager.getPosition(findSnapView);
            // -1 is RecyclerView's value for a view with no adapter position; such a tap is not
            // consumed.
            if (position != -1) {
                ((FilterMenuV2Presenter) filterMenuView.holder.getState()).onItemSelected(position);
                return true;
            }
        }
        return super.onSingleTapUp(motionEvent);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        FilterMenuView filterMenuView = this.filterMenuView;
        filterMenuView.userScrolled = true;
        filterMenuView.listState.autoScrolling = false;
        return super.onScroll(motionEvent, motionEvent2, f, f2);
    }

    @Override
    public final boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        FilterMenuView filterMenuView = this.filterMenuView;
        filterMenuView.userScrolled = true;
        filterMenuView.listState.autoScrolling = false;
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }
}
