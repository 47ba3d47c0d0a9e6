/*
 * Builds the front camera's recording mode menu from one command ID: the constructor looks it up
 * in the activity's menu resource depot and adds a bundle if a resource set exists, logging
 * otherwise. Cleanup clears both lists and drops the activity reference.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * FrontCameraRecordingModeResourceData class maintains Menu Resource Data for
 * front camera recording mode list item in Mode selection
 */
public class FrontCameraRecordingModeResourceData extends MenuResourceBase {

    private static final String TAG = "FrontCameraRecordingModeResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FrontCameraRecordingModeResourceData(Camera activityContext) {
        super(3000, R.string.Title_RecordingMode);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;
        // Fills the ID list before the loop that reads it.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot()
                    .mResourceIDMap
                    .get(commandId);

            // Without a resource set the menu stays empty, since this is its only ID.
            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal,
                    resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
        // The activity reference is dropped after the lists are cleared, so this instance holds
        // nothing usable afterwards.
        mActivityContext = null;
    }

    private void initCommandIdList() {
        mCommandIdList.add(3100);
    }
}
