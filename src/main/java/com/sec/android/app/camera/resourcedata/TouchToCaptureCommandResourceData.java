/*
 * Builds the menu resource list for base id 98 from command ids 6300 and 6301. Each id is looked
 * up in the activity's menu resource depot, and every set found becomes a MenuResourceBundle
 * appended to mMenuResource in id order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class TouchToCaptureCommandResourceData extends MenuResourceBase {
    private static final String TAG = "TouchToCaptureCommandResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public TouchToCaptureCommandResourceData(Camera activityContext) {
        super(98, R.string.Title_Touch_to_capture);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id absent from the map only logs an error, so the menu can have fewer than two
            // entries.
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
        mCommandIdList.add(6300);
        mCommandIdList.add(6301);
    }

    @Override
    public void cleanUpResources() {
        // The lists are filled only in the constructor, so the instance has no entries after
        // cleanup.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
