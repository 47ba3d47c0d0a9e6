/*
 * Builds the entries for base value 3001 from four command IDs, each looked up in the activity's
 * menu resource depot and wrapped in a MenuResourceBundle; it passes the same base values as
 * BackCamcorderResolutionResourceData.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCamcorderUHDResolutionResourceData extends MenuResourceBase {

    private final static String TAG = "BackCamcorderUHDResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BackCamcorderUHDResolutionResourceData(Camera activityContext) {
        super(3001, R.string.Title_CamcorderResolution);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Null lookups are logged and skipped rather than stopping construction.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    /**
     * Same IDs and order as BackCamcorderResolutionResourceData minus its leading 2410, giving at
     * most four entries.
     */
    private void initCommandIdList() {

        mCommandIdList.add(2400);
        mCommandIdList.add(2401);
        mCommandIdList.add(2402);
        mCommandIdList.add(2408);
    }

    @Override
    public void cleanUpResources() {
        // Afterwards this object holds no entries; nothing here rebuilds them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
