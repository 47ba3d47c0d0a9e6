/*
 * Tracks scrolling of a sub list. It adds horizontal scroll deltas to the view's
 * subListScrollOffset and notifies transitionController after each scroll. On each scroll state
 * change, it copies that running offset into the adapter fetched from holderSupplier.
 */
package quicksetting;

import androidx.recyclerview.widget.RecyclerView;

import com.sec.android.app.camera.layer.keyscreen.quicksetting.QuickSettingView;

import java.util.function.Supplier;

public final class ScrollTracker extends RecyclerView.OnScrollListener {
    public final Supplier holderSupplier;
    public final QuickSettingView view;

    public ScrollTracker(QuickSettingView quickSettingView, Supplier supplier) {
        this.view = quickSettingView;
        this.holderSupplier = supplier;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The adapter is fetched on every callback, so it follows whichever adapter the supplier
        // returns now; a null adapter skips the update.
        QuickSettingAdapter quickSettingAdapter = (QuickSettingAdapter) this.holderSupplier.get();
        if (quickSettingAdapter == null) {
            return;
        }
        // State 1 is RecyclerView.SCROLL_STATE_DRAGGING. Once the user drags, animationsEnabled is
        // set false; this listener never sets it back to true.
        if (newState == 1) {
            quickSettingAdapter.animationsEnabled = false;
        }
        quickSettingAdapter.overflowOffset = this.view.subListScrollOffset;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        QuickSettingView quickSettingView = this.view;
        // Only dx is summed, so vertical scrolling leaves the offset unchanged. For example,
        // scrolls of 30 and then -10 add 20.
        quickSettingView.subListScrollOffset += dx;
        quickSettingView.transitionController.onListScrolled();
    }
}
