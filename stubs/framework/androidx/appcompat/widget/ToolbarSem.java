/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.widget.Toolbar: its menu view (seslGetMenuView), its custom view
 * (seslGetCustomView) and seslSetEatingHover, and its navigation button view (getNavButtonView),
 * which the fork opens to callers in other packages. build/SemFramework.java adds them to the AAR's
 * class.
 *
 * seslGetMenuView answers the toolbar's action menu view (null until the toolbar has a menu);
 * seslGetCustomView the view added to the toolbar as its own content (a child laid out as custom,
 * not the title, navigation or menu views), or null. While the toolbar eats hover
 * (seslSetEatingHover(true)), it takes every hover event itself: none reaches its children.
 */
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public final class ToolbarSem {

    private ToolbarSem() {
    }

    /** Toolbar's own getNavButtonView (the navigation button, null until it has one) becomes public. */
    public static void public$getNavButtonView(Toolbar self) {
    }

    private static final Map<Toolbar, Boolean> EATING_HOVER = new WeakHashMap<>();

    public static ActionMenuView seslGetMenuView(Toolbar self) {
        return self.mMenuView;
    }

    public static View seslGetCustomView(Toolbar self) {
        for (int i = 0; i < self.getChildCount(); i++) {
            View child = self.getChildAt(i);
            if (child != self.mExpandedActionView && child.getLayoutParams() instanceof Toolbar.LayoutParams
                    && ((Toolbar.LayoutParams) child.getLayoutParams()).mViewType == Toolbar.LayoutParams.CUSTOM) {
                return child;
            }
        }
        return null;
    }

    public static void seslSetEatingHover(Toolbar self, boolean eating) {
        if (eating) {
            EATING_HOVER.put(self, Boolean.TRUE);
        } else {
            EATING_HOVER.remove(self);
        }
    }

    public static boolean after$onInterceptHoverEvent(Toolbar self, MotionEvent event, boolean intercept) {
        return intercept || EATING_HOVER.containsKey(self);
    }
}
