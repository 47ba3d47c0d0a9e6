/*
 * Builds the menu resource list for base id 17 from command ids 1900 and 1901. Each id is looked
 * up in the activity's menu resource depot, and each found icon/title set is wrapped in a
 * MenuResourceBundle and appended to mMenuResource in id order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ReviewResourceData extends MenuResourceBase {
    private static final String TAG = "ReviewResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ReviewResourceData(Camera activityContext) {
        super(17, R.string.Title_Review);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing map entry only logs an error; that id gets no bundle and the loop
            // continues.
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
        mCommandIdList.add(1900);
        mCommandIdList.add(1901);
    }

    @Override
    public void cleanUpResources() {
        // Nothing in this class refills the lists, so the instance has no entries after this call.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
