/*
 * Builds the menu resource list for base id 77 from command ids 5200 and 5201. The constructor
 * looks up each id in the activity's menu resource depot and appends a MenuResourceBundle of
 * normal, pressed, dimmed and title resources to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class StoryShotModeResourceData extends MenuResourceBase {
    private static final String TAG = "StoryShotModeResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public StoryShotModeResourceData(Camera activityContext) {
        super(77, R.string.Title_SoundShotMode);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An unknown id is logged and left out; the remaining ids are still processed.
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
        mCommandIdList.add(5200);
        mCommandIdList.add(5201);
    }

    @Override
    public void cleanUpResources() {
        // Both lists are filled only at construction, so the instance stays empty after this.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
