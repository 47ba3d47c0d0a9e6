/*
 * Produces the single possible menu entry for base value 4 with the Title_CameraResolution string
 * by resolving command ID 2315 through the activity's menu resource depot.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraEraserResolutionResourceData extends MenuResourceBase {

    private final static String TAG = "CameraEraserResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BackCameraEraserResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_CameraResolution);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // If 2315 has no resource set, the error is logged and mMenuResource stays empty.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            // Bundles the mNormal, mPress and mDim images with the title and the command ID.
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    private void initCommandIdList() {

        mCommandIdList.add(2315);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists, leaving no entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
