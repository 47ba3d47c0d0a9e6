/*
 * Builds the menu resource list for base id 5901. The constructor fills the command id list (5902,
 * then 5903), looks each id up in the activity's menu resource depot, and appends a
 * MenuResourceBundle per found entry to mMenuResource, keeping the list's order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class RecordingModeSubMenuResourceData extends MenuResourceBase {
    private static final String TAG = "RecordingModeSubMenuResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public RecordingModeSubMenuResourceData(Camera activityContext) {
        super(5901, R.string.Title_RecordingMode);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id with no entry in the depot map is logged and skipped, so mMenuResource can
            // hold fewer bundles than there are ids.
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
        mCommandIdList.add(5902);
        mCommandIdList.add(5903);
    }

    @Override
    public void cleanUpResources() {
        // The lists are filled only in the constructor, so after cleanup this instance stays
        // empty.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
