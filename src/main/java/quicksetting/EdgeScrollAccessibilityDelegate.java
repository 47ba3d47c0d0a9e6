package quicksetting;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.IntSupplier;

/**
 * Accessibility delegate for a RecyclerView that clears its CollectionInfo and, when a child gains
 * accessibility focus at the host's left or right edge, scrolls to the first or last item.
 */
public final class EdgeScrollAccessibilityDelegate extends View.AccessibilityDelegate {

    public final RecyclerView recyclerView;
    public final IntSupplier itemCountSupplier;

    public EdgeScrollAccessibilityDelegate(@NonNull final RecyclerView recyclerView,
                                           @NonNull final IntSupplier itemCountSupplier) {
        super();
        this.recyclerView = recyclerView;
        this.itemCountSupplier = itemCountSupplier;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(final View host, @NonNull final AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // CollectionInfo is removed so accessibility services get no row/column counts for this
        // list.
        info.setCollectionInfo(null);
    }

    /* Scrolls to the first item when the focused child reaches the host's left edge, or to the
     * last item when it reaches the right edge. */
    @Override
    public final boolean onRequestSendAccessibilityEvent(final ViewGroup host, @NonNull final View child, @NonNull final AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            final Rect hostRect = new Rect();
            host.getGlobalVisibleRect(hostRect);
            final Rect childRect = new Rect();
            child.getGlobalVisibleRect(childRect);
            // The left edge is tested first, so a child touching both edges scrolls to the start.
            // >= also catches children clipped on the left.
            if (hostRect.left >= childRect.left) {
                recyclerView.scrollToPosition(0);
            } else if (hostRect.right <= childRect.right) {
                // This is -1 when the supplier reports no items.
                final int lastIndex = itemCountSupplier.getAsInt() - 1;
                recyclerView.scrollToPosition(lastIndex);
            }
        }
        // The event is always forwarded, scrolled or not, so the focus announcement still goes
        // out.
        return super.onRequestSendAccessibilityEvent(host, child, event);
    }
}
