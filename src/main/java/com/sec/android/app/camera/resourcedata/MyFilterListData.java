/*
 * Builds the list of user-made filters by pairing each entry from PlugInMyFilterStorage with the
 * image and title ids that ResourceIdMap holds for its command id. Entries of the MY_FILTER
 * command also get a decoded thumbnail bitmap. The constructor fills the list, refreshResource
 * empties and rebuilds it, and clear only empties it.
 */
package com.sec.android.app.camera.resourcedata;

import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.SparseArray;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.plugin.PlugInMyFilterStorage;

import java.util.ArrayList;

public class MyFilterListData {

    private final static String TAG = "MyFilterListData";

    private ArrayList<ResourceIdMap.FilterResourceIdSet> mMyFilterResourceList = new ArrayList<>();

    public MyFilterListData() {
        initMyFilterList();
    }

    public void clear() {
        Log.v(TAG, "clear");
        mMyFilterResourceList.clear();
    }

    /**
     * Returns the held list rather than a copy, so a later refresh changes what callers hold.
     */
    public ArrayList<ResourceIdMap.FilterResourceIdSet> getMyFilterResourceList() {
        return mMyFilterResourceList;
    }

    public void refreshResource() {
        Log.v(TAG, "refreshResource");
        mMyFilterResourceList.clear();
        initMyFilterList();
    }

    private synchronized void initMyFilterList() {
        final SparseArray<PlugInMyFilterStorage.MyFilter> filterList = PlugInMyFilterStorage.getMyFilterList();
        // Entries keep SparseArray index order, which is ascending key order.
        for (int i = 0; i < filterList.size(); i++) {
            mMyFilterResourceList.add(makeResource(filterList.valueAt(i).getCommandId(), filterList.valueAt(i)));
        }
    }

    private ResourceIdMap.FilterResourceIdSet makeResource(CommandId commandId, PlugInMyFilterStorage.MyFilter filter) {
        ResourceIdMap.ResourceIdSet set = ResourceIdMap.get(commandId);
        ResourceIdMap.FilterResourceIdSet filterSet = new ResourceIdMap.FilterResourceIdSet(commandId, set.getImageResourceId(), set.getTitleId());
        filterSet.setFilterIndex(filter.getMyFilterIndex());
        filterSet.setDBId(filter.getDBId());
        filterSet.setFilterTitle(filter.getMyFilterTitle());
        filterSet.setFilterName(filter.getMyFilterName());
        // Only MY_FILTER entries get a thumbnail; decodeByteArray returns null for bytes it cannot
        // decode.
        if (commandId == CommandId.MY_FILTER) {
            filterSet.setFilterThumbnail(BitmapFactory.decodeByteArray(filter.getMyFilterThumbnail(), 0, filter.getMyFilterThumbnail().length));
        }

        return filterSet;
    }
}
