/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.recyclerview.widget.DividerItemDecoration: seslSetAllowItemOffsets (whether the items
 * make room for the divider) and seslSetAllowDividerAfterLastItem (whether a divider follows the
 * list's last item). build/SemFramework.java adds them to the AAR's class.
 *
 * Without item offsets the items get no room for the divider, which is then drawn over the item's
 * bottom (or end) edge. Without a divider after the last item, that item gets no room for one and
 * none is drawn after it. Both are allowed until set.
 */
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class DividerItemDecorationSem {

    private DividerItemDecorationSem() {
    }

    private static final Map<DividerItemDecoration, Boolean> NO_ITEM_OFFSETS = new WeakHashMap<>();

    private static final Map<DividerItemDecoration, Boolean> NO_DIVIDER_AFTER_LAST = new WeakHashMap<>();

    public static void seslSetAllowItemOffsets(DividerItemDecoration self, boolean allow) {
        if (allow) {
            NO_ITEM_OFFSETS.remove(self);
        } else {
            NO_ITEM_OFFSETS.put(self, Boolean.TRUE);
        }
    }

    public static void seslSetAllowDividerAfterLastItem(DividerItemDecoration self, boolean allow) {
        if (allow) {
            NO_DIVIDER_AFTER_LAST.remove(self);
        } else {
            NO_DIVIDER_AFTER_LAST.put(self, Boolean.TRUE);
        }
    }

    public static void after$getItemOffsets(DividerItemDecoration self, Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        if (NO_ITEM_OFFSETS.containsKey(self)
                || (NO_DIVIDER_AFTER_LAST.containsKey(self) && isLast(view, parent, state))) {
            outRect.setEmpty();
        }
    }

    /** Keeps the divider after the last item from being drawn: its place is clipped out. */
    public static void before$onDraw(DividerItemDecoration self, Canvas canvas, RecyclerView parent,
            RecyclerView.State state) {
        canvas.save();
        Drawable divider = self.getDrawable();
        if (!NO_DIVIDER_AFTER_LAST.containsKey(self) || divider == null || parent.getLayoutManager() == null) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (!isLast(child, parent, state)) {
                continue;
            }
            Rect bounds = new Rect();
            parent.getDecoratedBoundsWithMargins(child, bounds);
            bounds.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
            int h = Math.max(0, divider.getIntrinsicHeight());
            int w = Math.max(0, divider.getIntrinsicWidth());
            canvas.clipOutRect(bounds.left, bounds.bottom - h, bounds.right, bounds.bottom);
            canvas.clipOutRect(bounds.right - w, bounds.top, bounds.right, bounds.bottom);
        }
    }

    public static void after$onDraw(DividerItemDecoration self, Canvas canvas, RecyclerView parent,
            RecyclerView.State state) {
        canvas.restore();
    }

    private static boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        return position != RecyclerView.NO_POSITION && position == state.getItemCount() - 1;
    }
}
