/*
 * A navigation item view that picks its layout from the menu item and an item type, and applies
 * the owner's exclusiveCheckable setting to every item it is initialized with.
 */
package app.ui;

import android.content.Context;

import androidx.appcompat.view.menu.MenuItemImpl;

public final class MenuItemPopup extends NavigationItemBase {
    public final MenuItemImpl menuItem;
    public final AddToListConsumer owner;
    public final int itemType;

    public MenuItemPopup(AddToListConsumer sCoverRe, Context context, int i, MenuItemImpl menuItemImpl, int itemType) {
        super(context, i);
        this.owner = sCoverRe;
        this.menuItem = menuItemImpl;
        this.itemType = itemType;
    }

    @Override
    public final int getItemLayoutResId() {
        // A menu item whose Sesl navigation type is 1 overrides itemType. Otherwise itemType 2 and
        // 3 each have their own layout, and any other value uses the default layout.
        if (this.menuItem.getSeslNaviMenuItemType() == 1) {
            return 2131560082;
        }
        int itemType = this.itemType;
        if (itemType == 2) {
            return 2131560083;
        }
        if (itemType != 3) {
            return 2131560081;
        }
        return 2131560084;
    }

    @Override
    public final void initialize(MenuItemImpl menuItemImpl, int i) {
        super.initialize(menuItemImpl, i);
        // Set after the base initialize, so the item follows the owner's current setting each time
        // it is bound.
        menuItemImpl.setExclusiveCheckable(this.owner.exclusiveCheckable);
    }
}
