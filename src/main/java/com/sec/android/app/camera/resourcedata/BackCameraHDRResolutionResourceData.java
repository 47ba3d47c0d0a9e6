/*
 * Builds the rear camera's HDR resolution menu. A fixed list of resolution command ids is filtered
 * against the 3264x2448 resolution. Each surviving id is then looked up in the activity's menu
 * resource depot and wrapped in a menu bundle. initCommandIdList must run before the lookup loop
 * because the loop reads mCommandIdList. That list is filled only in the constructor, so after
 * cleanUpResources the instance holds no entries.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraResolution;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraHDRResolutionResourceData extends MenuResourceBase {

    private static final String TAG = "BackCameraResolutionResourceData";
    private ArrayList<Integer>mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public BackCameraHDRResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_Rear_CameraResolution);
        mActivityContext = activityContext;

        initCommandIdList();

        for(int id : mCommandIdList) {
            // An id with no entry in the depot's map is logged and dropped, so the menu can end up
            // shorter than the command list, or even empty.
            ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                Log.secE(TAG,"Cannot find resource ID");
                continue;
            }

            // The eight-argument bundle also carries the list icon mListNormal, which the
            // recording mode and beauty menus do not pass.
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

    // Only resolutions up to 3264x2448 are offered
    private void initCommandIdList() {
        // Each candidate is checked against the id of 3264x2448 as the limit and is added only
        // when IsResMaxLimitation returns false.
        if(!IsResMaxLimitation("4128x3096", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2300);  // 12M 4:3 (4128x3096)
             }

        if(!IsResMaxLimitation("4128x2322", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2301);  // 9.6M 16:9 (4128x2322)
             }

        if(!IsResMaxLimitation("3088x3088", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2348);  // 9.5M 1:1 (3088x3088)
        }

        // 8M 4:3 (3264x2448)
        if(!IsResMaxLimitation("3264x2448", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2304);  // 8M 4:3 (3264x2448)
             }

        // 6M 16:9 (3264x1836)
        if(!IsResMaxLimitation("3264x1836", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2306);  // 6M 16:9 (3264x1836)
             }


        // 2M (2048*1152)
        if(!IsResMaxLimitation("2048x1152", CameraResolution.getResolutionID("3264x2448"))) {
            mCommandIdList.add(2315);
             }
    }

    /**
     * Returns true exactly when CameraResolution.compare on the two resolution ids is positive,
     * which withholds the item; a zero or negative result keeps it.
     */
    private boolean IsResMaxLimitation(String current, int diff) {
        final int curIndex = CameraResolution.getResolutionID(current);
        if ( (CameraResolution.compare(curIndex, diff) > 0 ) ) return true;
        else return false;
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
