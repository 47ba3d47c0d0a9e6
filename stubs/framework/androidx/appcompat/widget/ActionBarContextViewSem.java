/*
 * Stand-in for the members that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.widget.ActionBarContextView (the action mode bar): its close button
 * (seslGetCloseButton), custom view (seslGetCustomView) and menu view (seslGetMenuView),
 * and the listener type SeslOnActionModeTransitionListener (told when the
 * bar's action mode starts or ends its transition: entering true on the way in). build/SemFramework.java
 * adds them to the AAR's class.
 *
 * The getters answer the bar's views as the action mode made them (null where it has none).
 */
package androidx.appcompat.widget;

import android.view.View;

import java.lang.reflect.Field;

public final class ActionBarContextViewSem {

    private ActionBarContextViewSem() {
    }

    public static View seslGetCloseButton(ActionBarContextView self) {
        View button = (View) field(self, "mCloseButton");
        return button != null ? button : (View) field(self, "mClose");
    }

    public static View seslGetCustomView(ActionBarContextView self) {
        return (View) field(self, "mCustomView");
    }

    public static ActionMenuView seslGetMenuView(ActionBarContextView self) {
        return self.mMenuView;
    }

    private static Object field(ActionBarContextView self, String name) {
        try {
            Field f = ActionBarContextView.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(self);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Told when the action mode's bar comes in (entering) or goes out. */
    public interface SeslOnActionModeTransitionListener {
        void onActionModeTransition(boolean entering);
    }
}
