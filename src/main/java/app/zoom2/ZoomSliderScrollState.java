/*
 * Mutable drag state shared with ZoomSlider: onScrollStart fills it, onScrollEnd clears the
 * scrolling flag and start offset, and initializeView points tickPositions at the slider's
 * large-tick positions.
 */
package app.zoom2;

import android.content.Context;
import android.util.SparseIntArray;

public final class ZoomSliderScrollState {
    public final Context context;
    public int dragStartPosition;
    public int dragStartScrollX;
    public boolean dragTriggered;
    public int minDragValue = Integer.MIN_VALUE;
    public int maxDragValue = Integer.MIN_VALUE;
    public int orientation;
    public boolean scrolling;
    public SparseIntArray tickPositions = new SparseIntArray();

    public ZoomSliderScrollState(Context context) {
        this.context = context;
    }
}
