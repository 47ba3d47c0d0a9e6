/*
 * Linear layout manager whose smooth scrolls use SlowSmoothScroller, so scrolling to a position
 * moves at that scroller's speed.
 */
package morelist;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MoreListLayoutManager extends LinearLayoutManager {
    public MoreListLayoutManager(Context context, int i, boolean z) {
        super(context, i, z);
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each request.
        RecyclerView.SmoothScroller smoothScroller = new SlowSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
