/*
 * Placeholder filter entry built with a null resource set. Its overrides answer the type and state
 * checks with constants: invisible, not a filter, never selected and always preloaded.
 */
package com.sec.android.app.camera.data;

public class InvisibleFilterListItem extends FilterListItem {
    public InvisibleFilterListItem() {
        super(null);
    }

    @Override
    public boolean isFilterItem() {
        return false;
    }

    @Override
    public boolean isInvisibleFilterListItem() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isPreloadFilter() {
        return true;
    }
}
