/*
 * Builds the rear camera resolution menu from six fixed resolution command ids, taking their icons
 * and titles from the activity's menu resource depot. Unlike the HDR variant, every id is offered
 * without a size check. Ids absent from the depot are logged and skipped. The order set in
 * initCommandIdList is the menu order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraResolutionResourceData extends MenuResourceBase {

    private static final String TAG = "BackCameraResolutionResourceData";
    private ArrayList<Integer>mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public BackCameraResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_Rear_CameraResolution);
        mActivityContext = activityContext;

        initCommandIdList();

        for(int id : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                Log.secE(TAG,"Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =  new MenuResourceBundle(resourceSet.mNormal,
                resourceSet.mPress,
                resourceSet.mDim,
                id,
                resourceSet.mTitle,
                0,
                0,
                resourceSet.mListNormal);
            mMenuResource.add(bundle);
        }
    }

    /**
     * The order runs from 4128x3096 down to 2048x1152, and the menu keeps it.
     */
    private void initCommandIdList() {
        mCommandIdList.add(2300);  // 12M 4:3 (4128x3096)

        mCommandIdList.add(2301);  // 9.6M 16:9 (4128x2322)

        mCommandIdList.add(2348);  // 9.5M 1:1 (3088x3088)

        // 8M 4:3 (3264x2448)
        mCommandIdList.add(2304);  // 8M 4:3 (3264x2448)

        // 6M 16:9 (3264x1836)
        mCommandIdList.add(2306);  // 6M 16:9 (3264x1836)

        // 2M (2048*1152)
        mCommandIdList.add(2315);

    }
    
    @Override
    public void cleanUpResources() {
        // mActivityContext is kept here, but the lists are filled only in the constructor, so a
        // cleaned instance stays empty.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
