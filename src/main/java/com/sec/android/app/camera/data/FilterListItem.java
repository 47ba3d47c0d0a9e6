/*
 * Wraps a filter resource id set so list code can query a filter's command, database id, names and
 * thumbnail. It also keeps two pieces of per-item state: an optional thumbnail override and a
 * selected flag. Most getters forward straight to the wrapped set, so a null set makes them throw
 * unless a subclass overrides them.
 */
package com.sec.android.app.camera.data;

import android.graphics.Bitmap;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;
import com.sec.android.app.camera.resourcedata.ResourceIdMap;

public class FilterListItem {
    private final ResourceIdMap.FilterResourceIdSet mResourceIdSet;
    /**
     * Null means no override, and getFilterThumbnail then falls back to the resource set's
     * thumbnail.
     */
    private Bitmap mFilterThumbnail = null;
    private boolean mIsSelected;

    public FilterListItem(ResourceIdMap.FilterResourceIdSet resourceIdSet) {
        mResourceIdSet = resourceIdSet;
    }

    public CommandId getCommandId() {
        return mResourceIdSet.getCommandId();
    }

    public int getFilterDBId() {
        return mResourceIdSet.getDBId();
    }

    /**
     * After setFilterThumbnail is given a bitmap, it takes priority. Passing null restores the
     * resource set's thumbnail.
     */
    public Bitmap getFilterThumbnail() {
        if (mFilterThumbnail == null) {
            return mResourceIdSet.getFilterThumbnail();
        } else {
            return mFilterThumbnail;
        }
    }

    public void setFilterThumbnail(Bitmap filterThumbnail) {
        mFilterThumbnail = filterThumbnail;
    }

    public String getLibName() {
        return mResourceIdSet.getLibName();
    }

    public String getName() {
        return mResourceIdSet.getFilterName();
    }

    public String getPackageName() {
        return mResourceIdSet.getPackageName();
    }

    public String getTitle() {
        return mResourceIdSet.getFilterTitle();
    }

    public String getVendorName() {
        return mResourceIdSet.getVendorName();
    }

    public boolean isFilterDownloadItem() {
        return getCommandId() == CommandId.FILTER_DOWNLOAD;
    }

    /**
     * Both FILTER and MY_FILTER count as filters, while a FILTER_DOWNLOAD entry counts as neither.
     */
    public boolean isFilterItem() {
        return (getCommandId() == CommandId.FILTER || getCommandId() == CommandId.MY_FILTER);
    }

    public boolean isInvisibleFilterListItem() {
        return false;
    }

    /**
     * This is true only when the storage lookup reports the package and library as preloaded and
     * the command is FILTER, so a MY_FILTER item is never preloaded.
     */
    public boolean isPreloadFilter() {
        return PlugInFilterStorage.isPreloadFilter(getPackageName(), getLibName())
                && getCommandId() == CommandId.FILTER;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean isSelected) {
        mIsSelected = isSelected;
    }
}
