/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.recyclerview.widget.DividerItemDecoration: seslSetAllowItemOffsets (whether the items
 * make room for the divider). build/SemFramework.java adds it to the AAR's class.
 *
 * Without item offsets the items get no room for the divider, which is then drawn over the item's
 * bottom (or end) edge. Offsets are allowed until set.
 */
package androidx.recyclerview.widget;

import android.graphics.Rect;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class DividerItemDecorationSem {

    private DividerItemDecorationSem() {
    }

    private static final Map<DividerItemDecoration, Boolean> NO_ITEM_OFFSETS = new WeakHashMap<>();

    public static void seslSetAllowItemOffsets(DividerItemDecoration self, boolean allow) {
        if (allow) {
            NO_ITEM_OFFSETS.remove(self);
        } else {
            NO_ITEM_OFFSETS.put(self, Boolean.TRUE);
        }
    }

    public static void after$getItemOffsets(DividerItemDecoration self, Rect outRect, View view, RecyclerView parent,
            RecyclerView.State state) {
        if (NO_ITEM_OFFSETS.containsKey(self)) {
            outRect.setEmpty();
        }
    }
}
