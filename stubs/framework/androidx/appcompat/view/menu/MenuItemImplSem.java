/*
 * Stand-in for the member that the vendor's fork of androidx (OneUI) adds to
 * androidx.appcompat.view.menu.MenuItemImpl: getSeslNaviMenuItemType(), the kind of item that a
 * navigation menu shows it as (1 marks an item of its own kind, drawn with its own layout; 0 a
 * plain item). build/SemFramework.java adds it to the AAR's class.
 *
 * The host's menus give their items no navigation type, and nothing in the app sets one: every
 * item is a plain one (0).
 */
package androidx.appcompat.view.menu;

public final class MenuItemImplSem {

    private MenuItemImplSem() {
    }

    /** The type of a plain navigation menu item. */
    private static final int TYPE_PLAIN = 0;

    public static int getSeslNaviMenuItemType(MenuItemImpl self) {
        return TYPE_PLAIN;
    }
}
