/*
 * Follows the filter list's scrolling to report the item snapped to the center and to flush
 * deferred scroll requests. While scrolling, it asks the snap helper for the centered view and
 * passes that view's adapter position once to the presenter's onItemSelected. When scrolling
 * stops, it replays the positions queued in pendingPositions and tells the recycler controller. It
 * then clears the shared pendingScroll flag.
 */
package filtermenu;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.VoiceAssistantManager;

public final class FilterListScrollListener  extends RecyclerView.OnScrollListener {
    public final FilterMenuView controller;
    /**
     * -1 means no position has been reported since the last idle, so the first snapped item after
     * idle is not treated as a repeat.
     */
    public int lastPosition = -1;

    public FilterListScrollListener(FilterMenuView controller){
        super();
        this.controller = controller;
    }


    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        FilterListState model = controller.state;
        FilterMenuHolder parentView = controller.host;
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Each queued position is scrolled to before the queue is cleared, so none runs twice.
            if (!controller.pendingPositions.isEmpty()) {
                for (Integer intValue : controller.pendingPositions) {
                    parentView.parentView.scrollTo(intValue.intValue());
                }
                controller.pendingPositions.clear();
            }
            parentView.parentView.recyclerController.onScrollIdle();
            model.pendingScroll = false;
            this.lastPosition = -1;
            return;
        }
        // Only the dragging state notifies the animator; settling is ignored.
        if (newState != RecyclerView.SCROLL_STATE_DRAGGING) {
            return;
        }
        parentView.controller.onDragStarted();
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        FilterListState model = controller.state;
        FilterMenuHolder parentView = controller.host;
        // 0 is View.VISIBLE; a hidden menu ignores scroll events.
        if (parentView.menuView.getVisibility() == 0) {
            super.onScrolled(recyclerView, dx, dy);
            int previousPosition = this.lastPosition;
            View findSnapView = model.snapHelper.findSnapView(model.layoutManager);
            // Reports a new snapped position only while no programmatic scroll is pending or
            // running. Once ready is set, it reports only when a voice assistant is active.
            if (findSnapView != null && !model.pendingScroll && !model.scrolling && this.lastPosition != model.layoutManager.getPosition(findSnapView) && (!model.ready || VoiceAssistantManager.isVoiceAssistantActive(parentView.menuView.getContext()))) {
                this.lastPosition = model.layoutManager.getPosition(findSnapView);
                ((FilterMenuV2Presenter) parentView.getState()).onItemSelected(this.lastPosition);
                int i = this.lastPosition;
                // Landing on this index from a later one sets ready and smooth scrolls to the
                // index so the list settles there.
                if (i == FilterMenuHolder.getOrientationFlag()) {
                    if (previousPosition > FilterMenuHolder.getOrientationFlag()) {
                        model.ready = true;
                        recyclerView.smoothScrollToPosition(this.lastPosition);
                    }
                }
            }
        }
    }
}
