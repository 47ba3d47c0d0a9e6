/*
 * Builds the menu resource list for base id 71 from command ids 4700 and 4701. The constructor
 * looks each one up in the activity's menu resource depot and appends a MenuResourceBundle for
 * every id found to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VoiceCommandResourceData extends MenuResourceBase {
    private static final String TAG = "VoiceCommandResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public VoiceCommandResourceData(Camera activityContext) {
        super(71, R.string.Title_Voice_Capture);

        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing entry logs an error and gets no bundle; construction continues with the
            // next id.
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
        mCommandIdList.add(4700);
        mCommandIdList.add(4701);
    }

    @Override
    public void cleanUpResources() {
        // This class fills the lists only in its constructor, so the instance stays empty after
        // this call.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
