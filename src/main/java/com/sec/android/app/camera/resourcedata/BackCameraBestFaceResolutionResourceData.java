/*
 * Supplies the menu entries for base value 4 under the Title_CameraResolution string: two command
 * IDs are resolved through the activity's menu resource depot, and each resolved set is added as a
 * MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraBestFaceResolutionResourceData extends MenuResourceBase {

    private final static String TAG = "CameraBestFaceResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BackCameraBestFaceResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_CameraResolution);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An unresolved ID is logged and skipped, leaving one entry instead of two.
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
     * 2306 and 2315 are a subset of BackEffectCameraResolutionResourceData's list; only 2315 is
     * shared with the eraser variant.
     */
    private void initCommandIdList() {

        mCommandIdList.add(2306);
        mCommandIdList.add(2315);
    }

    @Override
    public void cleanUpResources() {
        // Clears entries and IDs.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
