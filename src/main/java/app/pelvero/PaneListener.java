/*
 * Callback contract for pane changes; only onPreInsert, onResizeAnimate and onVisibilityChanged
 * must be implemented, and the rest do nothing by default.
 */
package app.pelvero;

import android.graphics.Rect;

public interface PaneListener {
    default void onAnimationState(int i, boolean z) {
    }

    default void onBoundsChanged(int i, int i2, int i3, int i4) {
    }

    default void onInsetsChanged(Rect rect) {
    }

    default void onModeChanged(int i) {
    }

    void onPreInsert(Rect rect);

    void onResizeAnimate(Rect rect, Rect rect2, long j);

    default void onSizeChanged(int i, int i2) {
    }

    default void onStateChanged(int i) {
    }

    void onVisibilityChanged(int i);
}
