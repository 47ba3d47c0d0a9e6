/*
 * Builds the menu resource list for base id 34. The constructor looks up command ids 4801 and 4800
 * in the activity's menu resource depot and appends one MenuResourceBundle per found id to
 * mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SaveRichtoneResourceData extends MenuResourceBase {
    private static final String TAG = "SaveRichtoneResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public SaveRichtoneResourceData(Camera activityContext) {
        super(34, R.string.Title_Save_Richtone);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Unknown ids are logged and left out rather than stopping construction.
            if (resourceIdSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(resourceIdSet.mNormal, resourceIdSet.mPress,
                               resourceIdSet.mDim, resourceIdSet.mTitle, commandId);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    /**
     * Ids are added with 4801 first, and bundles are appended in this same order.
     */
    private void initCommandIdList() {
        mCommandIdList.add(4801);
        mCommandIdList.add(4800);
    }

    @Override
    public void cleanUpResources() {
        // Both lists are filled only by the constructor, so the instance stays empty after
        // cleanup.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
