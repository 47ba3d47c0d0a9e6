/*
 * Builds the filter list by pairing each plug-in filter from PlugInFilterStorage with the image
 * and title ids that ResourceIdMap holds for its command id. The constructor fills the list,
 * refreshResource empties and rebuilds it, and clear only empties it.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInFilterStorage;

import java.util.ArrayList;

public class FilterListData {
    private final static String TAG = "FilterListData";

    private ArrayList<ResourceIdMap.FilterResourceIdSet> mFilterResourceList = new ArrayList<>();

    public FilterListData() {
        initFilterList();
    }

    public void clear() {
        Log.v(TAG, "clear");
        mFilterResourceList.clear();
    }

    /**
     * Returns the held list itself, so callers see later clear and refresh calls, and their own
     * edits change this object's list.
     */
    public ArrayList<ResourceIdMap.FilterResourceIdSet> getFilterResourceList() {
        return mFilterResourceList;
    }

    public void refreshResource() {
        Log.v(TAG, "refreshResource");
        mFilterResourceList.clear();
        initFilterList();
    }

    private synchronized void initFilterList() {
        final SparseArray<PlugInFilterStorage.PlugInFilter> filterList = PlugInFilterStorage.getPlugInFilterList();
        // Entries follow SparseArray index order, which is ascending key order; an empty storage
        // leaves the list empty.
        for (int i = 0; i < filterList.size(); i++) {
            mFilterResourceList.add(makeResource(filterList.valueAt(i).getCommandId(), filterList.valueAt(i)));
        }
    }

    private ResourceIdMap.FilterResourceIdSet makeResource(CommandId commandId, PlugInFilterStorage.PlugInFilter filter) {
        ResourceIdMap.ResourceIdSet set = ResourceIdMap.get(commandId);
        // Image and title ids come from the static map; every other field is copied from the
        // plug-in filter.
        ResourceIdMap.FilterResourceIdSet filterSet = new ResourceIdMap.FilterResourceIdSet(commandId, set.getImageResourceId(), set.getTitleId());
        filterSet.setFilterIndex(filter.getFilterIndex());
        filterSet.setDBId(filter.getDBId());
        filterSet.setFilterTitle(filter.getTitle());
        filterSet.setLibName(filter.getLibName());
        filterSet.setPackageName(filter.getPackageName());
        filterSet.setVendorName(filter.getVendorName());
        filterSet.setFilterName(filter.getFilterName());

        return filterSet;
    }
}
