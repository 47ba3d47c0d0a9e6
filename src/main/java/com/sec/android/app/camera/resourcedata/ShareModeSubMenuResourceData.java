/*
 * Builds the menu resource list for base id 5900 from command ids 85, 83 and 84. The constructor
 * looks each id up in the activity's menu resource depot and appends a MenuResourceBundle for
 * every id found to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ShareModeSubMenuResourceData extends MenuResourceBase {
    private static final String TAG = "ShareModeSubMenuResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ShareModeSubMenuResourceData(Camera activityContext) {
        super(5900, R.string.Title_Share);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id missing from the map is logged and skipped, so the menu can come out shorter.
            if (resourceIdSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(resourceIdSet.mNormal, resourceIdSet.mPress,
                               resourceIdSet.mDim, resourceIdSet.mTitle,  commandId);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }


    /**
     * The ids are not in numeric order; bundles follow this order, so 85 comes first.
     */
    private void initCommandIdList() {
        mCommandIdList.add(85);
        mCommandIdList.add(83);
        mCommandIdList.add(84);
    }

    @Override
    public void cleanUpResources() {
        // The lists are filled only in the constructor, so the instance has no entries after this
        // call.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
