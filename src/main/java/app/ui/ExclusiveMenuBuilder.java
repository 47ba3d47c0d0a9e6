/*
 * A menu builder that marks every added item exclusive-checkable, so checking one item unchecks
 * the others in its group. It refuses submenus by throwing UnsupportedOperationException.
 */
package app.ui;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public final class ExclusiveMenuBuilder extends MenuBuilder {
    /**
     * Used only to name the class in the submenu error message.
     */
    public final Class menuClass;

    public ExclusiveMenuBuilder(Context context, Class<?> cls) {
        super(context);
        this.menuClass = cls;
    }

    @Override
    public final MenuItem addInternal(int i, int i2, int i3, CharSequence charSequence) {
        // Dispatch of item changes is paused while the item is added and flagged, so listeners are
        // told of one change with the flag already set.
        stopDispatchingItemsChanged();
        MenuItem addInternal = super.addInternal(i, i2, i3, charSequence);
        if (addInternal instanceof MenuItemImpl) {
            ((MenuItemImpl) addInternal).setExclusiveCheckable(true);
        }
        startDispatchingItemsChanged();
        return addInternal;
    }

    @Override
    public final SubMenu addSubMenu(int i, int i2, int i3, CharSequence charSequence) {
        throw new UnsupportedOperationException(this.menuClass.getSimpleName().concat(" does not support submenus"));
    }
}
