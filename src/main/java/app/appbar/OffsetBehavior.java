package app.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior base class that tracks the vertical offset of its managed view.
 * Holds a {@link ViewOffsetHelper} and a pending offset that is applied
 * during the next {@link #onLayoutChild} pass.
 */
public abstract class OffsetBehavior extends CoordinatorLayout.Behavior {
    /**
     * Null until the first onLayoutChild creates it.
     */
    public ViewOffsetHelper helper;
    /**
     * An offset requested before layout. It is applied on the next layout pass and then reset to
     * 0.
     */
    public int pendingOffset = 0;

    /**
     * Returns the vertical offset applied by this behavior, or 0 if the
     * helper has not been initialised yet.
     */
    public final int getOffset() {
        ViewOffsetHelper viewOffsetHelper = this.helper;
        if (viewOffsetHelper != null) {
            return viewOffsetHelper.offset;
        }
        return 0;
    }

    /** Lays the child out through the parent; subclasses may override. */
    public void layoutChildInternal(
            CoordinatorLayout coordinatorLayout, View view, int i) {
        coordinatorLayout.onLayoutChild(view, i);
    }

    /**
     * Lays out the child, lazily creates the {@link ViewOffsetHelper},
     * syncs its top/left anchors, applies offsets, then applies any pending
     * offset before clearing it.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout coordinatorLayout, View view, int i) {
        // The child is laid out first, so getTop and getLeft below reflect this pass.
        layoutChildInternal(coordinatorLayout, view, i);
        if (this.helper == null) {
            this.helper = new ViewOffsetHelper(view);
        }
        ViewOffsetHelper viewOffsetHelper = this.helper;

        View helperView = viewOffsetHelper.view;
        // The anchors are refreshed on every layout, so applyOffsets measures the shift from the
        // new laid-out position.
        viewOffsetHelper.topOffset = helperView.getTop();
        viewOffsetHelper.leftOffset = helperView.getLeft();
        // With the anchors just reset, this moves the view by exactly the current offset.
        this.helper.applyOffsets();

        int pending = this.pendingOffset;
        // Zero means nothing is pending, so a pending offset of 0 cannot be requested this way.
        if (pending != 0) {
            this.helper.setOffset(pending);
            this.pendingOffset = 0;
        }
        return true;
    }

    public OffsetBehavior() {
    }

    public OffsetBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
