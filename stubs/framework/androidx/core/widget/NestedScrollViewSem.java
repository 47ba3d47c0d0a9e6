/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.core.widget.NestedScrollView: the fading edge (seslSetFadingEdgeEnabled,
 * seslSetFadingEdgeColor), the scroll bar's vertical padding (seslSetScrollbarVerticalPadding) and
 * the fork's SeslScrollable (seslGetAvailableBounds). build/SemFramework.java adds them to the AAR's
 * class.
 *
 * Fading edge: the top and bottom edges fade where the content scrolls on, into the given color
 * when one is set (the host's fading edge fades into the view's solid color), else into what lies
 * behind the view. Scroll bar padding: the vertical scroll bar's track is inset by top and bottom.
 * Available bounds: the area that the content may use, the view's box inside its padding in its own
 * coordinates (the floating bars over a list keep their room as its padding); null until the view
 * has a size.
 */
package androidx.core.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class NestedScrollViewSem implements SeslScrollable {

    private NestedScrollViewSem() {
    }

    private static final Map<NestedScrollView, Integer> FADING_EDGE_COLORS = new WeakHashMap<>();

    private static final Map<NestedScrollView, int[]> SCROLLBAR_PADDINGS = new WeakHashMap<>();

    public static void seslSetFadingEdgeEnabled(NestedScrollView self, boolean enabled) {
        self.setVerticalFadingEdgeEnabled(enabled);
        self.invalidate();
    }

    public static void seslSetFadingEdgeColor(NestedScrollView self, int color) {
        FADING_EDGE_COLORS.put(self, color);
        self.invalidate();
    }

    /** The color the fading edge fades into. */
    public static int after$getSolidColor(NestedScrollView self, int color) {
        Integer set = FADING_EDGE_COLORS.get(self);
        return set != null ? set : color;
    }

    public static void seslSetScrollbarVerticalPadding(NestedScrollView self, int top, int bottom) {
        SCROLLBAR_PADDINGS.put(self, new int[] {top, bottom});
        self.invalidate();
    }

    /** Draws the vertical scroll bar within the padded track (View draws it over the full height). */
    public static void onDrawVerticalScrollBar(NestedScrollView self, Canvas canvas, Drawable scrollBar, int l,
            int t, int r, int b) {
        int[] padding = SCROLLBAR_PADDINGS.get(self);
        if (padding != null) {
            t += padding[0];
            b = Math.max(t, b - padding[1]);
        }
        scrollBar.setBounds(l, t, r, b);
        scrollBar.draw(canvas);
    }

    public static Rect seslGetAvailableBounds(NestedScrollView self) {
        if (self.getWidth() <= 0 || self.getHeight() <= 0) {
            return null;
        }
        return new Rect(self.getPaddingLeft(), self.getPaddingTop(), self.getWidth() - self.getPaddingRight(),
                self.getHeight() - self.getPaddingBottom());
    }
}
