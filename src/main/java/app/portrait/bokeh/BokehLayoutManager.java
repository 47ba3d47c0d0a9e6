/*
 * Lays out the bokeh effect list horizontally and scales each item by its distance from the list's
 * center, so the centered item is full size and its neighbours shrink toward the unselected size.
 * A pending scroll position can be set before layout; it is applied once and then cleared. Smooth
 * scrolls use FastSmoothScroller.
 */
package app.portrait.bokeh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.camera2.CameraUtil;
import app.databinding.LottieFrameBinding;

import com.sec.android.app.camera.R;

public final class BokehLayoutManager extends LinearLayoutManager {
    /**
     * -1 means no pending scroll; any other value is scrolled to at the next layout and then reset
     * to -1.
     */
    public int pendingScrollPosition = -1;
    public final Context context;

    public BokehLayoutManager(Context context) {
        // Orientation 0 is horizontal, not reversed.
        super(context, 0, false);
        this.context = context;
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int position = this.pendingScrollPosition;
        if (position != -1) {
            scrollToPosition(position);
            this.pendingScrollPosition = -1;
        }
        super.onLayoutChildren(recycler, state);
        // A zero-distance scroll after layout reapplies the center scaling to the newly laid out
        // children without moving them.
        scrollHorizontallyBy(0, recycler, state);
    }

    @Override
    public final int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Scaling is done only in horizontal orientation; otherwise nothing scrolls and 0 is
        // returned.
        if (getOrientation() != 0) {
            return 0;
        }
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        int center = getWidth() / 2;
        Context context = this.context;
        // minScale is the unselected size over the full size; for example, 36 and 60 give 0.6,
        // which leaves a scaleRange of 0.4.
        float minScale = context.getResources().getDimension(R.dimen.bokeh_effect_list_item_unselected_size) / context.getResources().getDimension(R.dimen.bokeh_effect_list_item_size);
        float scaleRange = 1.0f - minScale;
        int innerMargin = (int) context.getResources().getDimension(R.dimen.bokeh_effect_list_inner_margin);
        int centerInnerMargin = (int) context.getResources().getDimension(R.dimen.bokeh_effect_list_center_inner_margin);
        // Items grow and get wider margins the closer they are to the center of the list.
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = (FrameLayout) getChildAt(index);
            if (childAt != null) {
                LottieFrameBinding binding = (LottieFrameBinding) DataBindingUtil.bind(childAt);
                if (binding != null) {
                    View container = binding.container;
                    // halfSpan is half of the full item size plus this child's width: the distance
                    // from center at which closeness reaches 0.
                    float halfSpan = (context.getResources().getDimension(R.dimen.bokeh_effect_list_item_size) + childAt.getWidth()) / 2.0f;
                    float x = childAt.getX();
                    // closeness is 1 when the child's center sits on the list's center and falls
                    // linearly with distance, going negative beyond halfSpan; for example, a 60 px
                    // child with a 60 px full size is 0.5 at 30 px off center.
                    float closeness = 1.0f - Math.abs((center - (childAt.getWidth() / 2.0f + x)) / halfSpan);
                    // Negative closeness is clamped to minScale, and the result is rounded to two
                    // decimals; with minScale 0.6 and closeness 0.5, 0.4 * 0.5 + 0.6 gives 0.8.
                    float scale = Math.round(Math.max(minScale, scaleRange * closeness + minScale) * 100.0f) / 100.0f;
                    // Children already at this scale are skipped, so margins and params change
                    // only when the scale does.
                    if (!CameraUtil.isFloatEqual(scale, container.getScaleX())) {
                        container.setScaleX(scale);
                        container.setScaleY(scale);
                        ViewGroup.MarginLayoutParams marginLayoutParams = (RecyclerView.LayoutParams) container.getLayoutParams();
                        // The margin never drops below innerMargin and grows toward
                        // centerInnerMargin near the center.
                        int margin = (int) Math.max(innerMargin, centerInnerMargin * closeness);
                        marginLayoutParams.setMargins(margin, 0, margin, 0);
                        // The new layout params are applied later, in a posted DeferredTask,
                        // rather than during this scroll pass.
                        container.post(new DeferredTask(0, binding, marginLayoutParams));
                    }
                }
            }
        }
        return scrolled;
    }

    @Override
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        FastSmoothScroller fastSmoothScroller = new FastSmoothScroller(recyclerView.getContext());
        fastSmoothScroller.setTargetPosition(position);
        startSmoothScroll(fastSmoothScroller);
    }
}
