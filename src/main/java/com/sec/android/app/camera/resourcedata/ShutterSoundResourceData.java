/*
 * Builds the menu resource list for base id 21 from command ids 2100 and 2101. The constructor
 * looks each id up in the activity's menu resource depot and appends a MenuResourceBundle of its
 * icon and title resources to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ShutterSoundResourceData extends MenuResourceBase {
    private static final String TAG = "ShutterSoundResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ShutterSoundResourceData(Camera activityContext) {
        super(21, R.string.Title_ShutterSound);

        mActivityContext = activityContext;


        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id not found in the depot map logs an error and gets no bundle.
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
        mCommandIdList.add(2100);
        mCommandIdList.add(2101);
    }

    @Override
    public void cleanUpResources() {
        // This class fills the lists only in its constructor, so the instance stays empty
        // afterwards.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
