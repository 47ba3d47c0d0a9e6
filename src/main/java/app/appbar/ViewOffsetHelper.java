package app.appbar;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Helper that keeps a view offset vertically by a given amount relative to
 * its laid-out top/left position.
 */
public final class ViewOffsetHelper {
    public final View view;
    public int topOffset;
    public int leftOffset;
    public int offset;

    public ViewOffsetHelper(View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        int i = this.offset;
        View view = this.view;
        // Moves by the gap between the wanted shift and the current one. With the top anchored at
        // 100, now at 110, and offset 30, the view moves by 20.
        ViewCompat.offsetTopAndBottom(view, i - (view.getTop() - this.topOffset));
        // The horizontal target is always 0, so any drift left of or right of the anchor is
        // undone.
        ViewCompat.offsetLeftAndRight(view, 0 - (view.getLeft() - this.leftOffset));
    }

    /**
     * Returns false without moving the view when the offset is unchanged.
     */
    public final boolean setOffset(int i) {
        if (this.offset != i) {
            this.offset = i;
            applyOffsets();
            return true;
        }
        return false;
    }
}
