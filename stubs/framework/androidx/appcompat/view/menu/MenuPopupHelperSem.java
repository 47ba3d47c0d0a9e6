/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.view.menu.MenuPopupHelper: seslSetOverlapAnchor (whether the menu's popup
 * covers its anchor view) and seslForceShowUpper (the popup opens above its anchor rather than
 * below). build/SemFramework.java adds them to the AAR's class.
 *
 * Both apply to the single-level popup (StandardMenuPopup) that phones get; the cascading popup of
 * large screens places its menus itself. Opened above, the popup's bottom edge meets the anchor's
 * top (or, covering the anchor, the anchor's bottom).
 */
package androidx.appcompat.view.menu;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.ListPopupWindow;

import java.util.Map;
import java.util.WeakHashMap;

public final class MenuPopupHelperSem {

    private MenuPopupHelperSem() {
    }

    private static final Map<MenuPopupHelper, Boolean> OVERLAP_ANCHOR = new WeakHashMap<>();

    private static final Map<MenuPopupHelper, Boolean> SHOW_UPPER = new WeakHashMap<>();

    public static void seslSetOverlapAnchor(MenuPopupHelper self, boolean overlap) {
        OVERLAP_ANCHOR.put(self, overlap);
    }

    public static void seslForceShowUpper(MenuPopupHelper self, boolean upper) {
        if (upper) {
            SHOW_UPPER.put(self, Boolean.TRUE);
        } else {
            SHOW_UPPER.remove(self);
        }
    }

    /** The popup made for the menu covers its anchor or not, as set. */
    public static MenuPopup after$getPopup(MenuPopupHelper self, MenuPopup popup) {
        Boolean overlap = OVERLAP_ANCHOR.get(self);
        if (overlap != null && popup instanceof StandardMenuPopup) {
            ((StandardMenuPopup) popup).mPopup.setOverlapAnchor(overlap);
        }
        return popup;
    }

    /** Once shown, a popup forced upward moves above its anchor. */
    public static void after$showPopup(MenuPopupHelper self, int xOffset, int yOffset, boolean useOffsets,
            boolean showTitle) {
        if (!SHOW_UPPER.containsKey(self) || !(self.getPopup() instanceof StandardMenuPopup)) {
            return;
        }
        ListPopupWindow window = ((StandardMenuPopup) self.getPopup()).mPopup;
        View anchor = window.getAnchorView();
        ListView list = window.getListView();
        if (!window.isShowing() || anchor == null || list == null) {
            return;
        }
        int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
        int width = window.getWidth() > 0 ? View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST);
        list.measure(width, View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int height = list.getMeasuredHeight();
        Drawable background = window.getBackground();
        if (background != null) {
            Rect padding = new Rect();
            background.getPadding(padding);
            height += padding.top + padding.bottom;
        }
        Boolean overlap = OVERLAP_ANCHOR.get(self);
        // Below the anchor the popup's top is at the anchor's bottom (its top when covering it).
        int shift = overlap != null && overlap ? anchor.getHeight() - height : -anchor.getHeight() - height;
        window.setVerticalOffset(window.getVerticalOffset() + shift);
        window.show();
    }
}
