/*
 * Collects the menu entries for base value 3001: five command IDs are resolved through the
 * activity's menu resource depot, and each hit becomes a MenuResourceBundle in the inherited
 * mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCamcorderResolutionResourceData extends MenuResourceBase {

    private final static String TAG = "BackCamcorderResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BackCamcorderResolutionResourceData(Camera activityContext) {
        super(3001, R.string.Title_CamcorderResolution);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing set is logged and skipped, so with 2410 unresolved the menu would hold
            // four entries.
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
     * Insertion order sets entry order: 2410 comes first, ahead of 2400, 2401, 2402 and 2408;
     * BackCamcorderUHDResolutionResourceData uses the same list without 2410.
     */
    private void initCommandIdList() {

        mCommandIdList.add(2410);
        mCommandIdList.add(2400);
        mCommandIdList.add(2401);
        mCommandIdList.add(2402);
        mCommandIdList.add(2408);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists, leaving no entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
