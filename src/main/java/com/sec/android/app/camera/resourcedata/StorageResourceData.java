/*
 * Builds the menu resource list for base id 22 from command ids 2200 and 2201. Each id found in
 * the activity's menu resource depot becomes a MenuResourceBundle appended to mMenuResource in id
 * order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class StorageResourceData extends MenuResourceBase {
    private static final String TAG = "StorageResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public StorageResourceData(Camera activityContext) {
        super(22, R.string.Title_Storage);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing map entry logs an error and skips that id instead of failing construction.
            if (resourceIdSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(resourceIdSet.mNormal, resourceIdSet.mPress,
                               resourceIdSet.mDim, resourceIdSet.mTitle, commandId);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(2200);
        mCommandIdList.add(2201);
    }

    @Override
    public void cleanUpResources() {
        // Refilling happens only in the constructor, so after cleanup this instance holds no
        // entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
