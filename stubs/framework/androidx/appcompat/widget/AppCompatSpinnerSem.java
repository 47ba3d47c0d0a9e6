/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.widget.AppCompatSpinner: seslSetDropDownGravity, the gravity (Gravity.START,
 * Gravity.END ...) by which the drop-down list lines up with the spinner.
 * build/SemFramework.java adds it to the AAR's class.
 *
 * The spinner's drop-down popup (a ListPopupWindow) takes the gravity; a spinner in dialog mode has
 * no drop-down and keeps nothing.
 */
package androidx.appcompat.widget;

import java.lang.reflect.Field;

public final class AppCompatSpinnerSem {

    private AppCompatSpinnerSem() {
    }

    public static void seslSetDropDownGravity(AppCompatSpinner self, int gravity) {
        Object popup;
        try {
            Field f = AppCompatSpinner.class.getDeclaredField("mPopup");
            f.setAccessible(true);
            popup = f.get(self);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (popup instanceof ListPopupWindow) {
            ((ListPopupWindow) popup).setDropDownGravity(gravity);
        }
    }
}
