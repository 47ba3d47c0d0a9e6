/*
 * Places the floating container once, at the first global layout after a deferred request from
 * applyMeteringRect, using the rect and orientation value captured at that time.
 */
package taltavia;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

public final class PositionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The widget's layoutVersion at request time. Each applyMeteringRect call bumps it, so
     * requests 5 and 6 made before layout leave this one holding 5 and skipping.
     */
    public final int requestId;
    public final int orientation;
    public final Rect rect;
    public final TaltaViaWidget view;

    public PositionLayoutListener(TaltaViaWidget taltaViaWidget, int requestId, Rect rect, int orientation) {
        this.view = taltaViaWidget;
        this.requestId = requestId;
        this.rect = rect;
        this.orientation = orientation;
    }

    @Override
    public final void onGlobalLayout() {
        TaltaViaWidget taltaViaWidget = this.view;
        // Removed first so it runs exactly once, even when the version check below skips the
        // placement.
        taltaViaWidget.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Skip if a newer layout request has been issued meanwhile
        if (this.requestId == taltaViaWidget.layoutVersion) {
            taltaViaWidget.binding.floatingContainer.postBounds(this.orientation, this.rect);
        }
    }
}
