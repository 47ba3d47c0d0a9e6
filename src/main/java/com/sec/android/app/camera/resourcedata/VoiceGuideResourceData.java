/*
 * Builds the menu resource list for base id 97 from command ids 6200 and 6201. Each id found in
 * the activity's menu resource depot is wrapped in a MenuResourceBundle of its icon states and
 * title, then appended to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VoiceGuideResourceData extends MenuResourceBase {
    private static final String TAG = "VoiceGuideResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public VoiceGuideResourceData(Camera activityContext) {
        super(97, R.string.Title_Voice_guide);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id with no map entry is logged and skipped, leaving the menu shorter.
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
        mCommandIdList.add(6200);
        mCommandIdList.add(6201);
    }

    @Override
    public void cleanUpResources() {
        // The lists are filled only at construction, so after cleanup this instance has no
        // entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
