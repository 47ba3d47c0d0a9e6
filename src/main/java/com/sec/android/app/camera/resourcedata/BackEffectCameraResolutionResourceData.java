/*
 * Builds the largest of the base value 4 resolution menus: five command IDs are resolved through
 * the activity's menu resource depot, and each found set becomes a MenuResourceBundle, in list
 * order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackEffectCameraResolutionResourceData extends MenuResourceBase {

    private final static String TAG = "DualCameraResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BackEffectCameraResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_CameraResolution);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing set is logged and skipped, so entry positions shift: with 2303 missing,
            // 2304 becomes the second entry.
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
     * Superset of the best face and eraser lists; 2302, 2303 and 2304 appear only here.
     */
    private void initCommandIdList() {
        mCommandIdList.add(2302);
        mCommandIdList.add(2303);
        mCommandIdList.add(2304);
        mCommandIdList.add(2306);
        mCommandIdList.add(2315);
    }

    @Override
    public void cleanUpResources() {
        // Clears entries and IDs together.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
