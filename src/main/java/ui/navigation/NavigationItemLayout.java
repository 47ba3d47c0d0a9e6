package ui.navigation;

import android.content.Context;

import app.ui.NavigationItemBase;

/**
 * Navigation item whose layout and default margin come from the fixed resource ids returned below.
 */
public final class NavigationItemLayout extends NavigationItemBase {
    public NavigationItemLayout(Context context, int itemId) {
        super(context, itemId);
    }

    @Override
    public int getItemLayoutResId() {
        // Layout resource of a navigation item
        return 2131560081;
    }

    @Override
    public int getItemDefaultMarginResId() {
        // Default margin dimension of a navigation item
        return 2131168221;
    }
}
