/*
 * A horizontal or vertical LinearLayoutManager that can jump once to a stored position at layout
 * time, and that smooth-scrolls with CenteringSmoothScroller. The pendingPosition, viewportStart
 * and viewportEnd fields are set from outside before layout.
 */
package camera.frameguide;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class CenteringLayoutManager extends LinearLayoutManager {
    /**
     * Position to jump to on the next layout pass; -1 means none is pending.
     */
    public int pendingPosition;
    public int viewportEnd;
    public int viewportStart;

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int i = this.pendingPosition;
        if (i != -1) {
            // Offset is half the stored viewport span; the pending jump is then cleared so it
            // applies to a single layout pass only.
            scrollToPositionWithOffset(i, (this.viewportEnd - this.viewportStart) / 2);
            this.pendingPosition = -1;
        }
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // A target of -1 (no position) starts no scroll.
        if (i != -1) {
            CenteringSmoothScroller centeringSmoothScroller = new CenteringSmoothScroller(this, recyclerView.getContext());
            centeringSmoothScroller.setTargetPosition(i);
            startSmoothScroll(centeringSmoothScroller);
        }
    }

    public CenteringLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }
}
