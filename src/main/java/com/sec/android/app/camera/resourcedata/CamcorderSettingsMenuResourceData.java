/*
 * Builds the entries of the menu given base value 3005: each command ID is looked up in the
 * activity's menu resource depot and turned into a MenuResourceBundle. The IDs 3001, 3007 and 3015
 * match the first values that BackCamcorderResolution, CamcorderAntiShake and CamcorderAudioZoom
 * resource classes pass to their base.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderSettingsMenuResourceData extends MenuResourceBase {

    private final static String TAG = "CameraSettingsMenuResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderSettingsMenuResourceData(Camera activityContext) {
        super(3005, R.string.settings);
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            // Uses the constructor parameter directly; no reference to the activity is kept.
            ResourceIDMap.ResourceIDSet resourceIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Missing sets are logged and skipped.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(3001);
        mCommandIdList.add(3007);
        mCommandIdList.add(3015);

    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
