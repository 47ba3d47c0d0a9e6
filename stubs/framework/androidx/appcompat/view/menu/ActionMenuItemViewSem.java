/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.view.menu.ActionMenuItemView: seslIsTextButtonVisible, whether the item shows
 * its title as text (rather than its icon alone). build/SemFramework.java adds it to the AAR's
 * class.
 */
package androidx.appcompat.view.menu;

public final class ActionMenuItemViewSem {

    private ActionMenuItemViewSem() {
    }

    public static boolean seslIsTextButtonVisible(ActionMenuItemView self) {
        return self.hasText();
    }
}
