/*
 * Produces the menu entries for base value 13 by resolving command IDs 1400 and 1401 through the
 * activity's menu resource depot and appending a MenuResourceBundle for each resolved set.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraAntiShakeResourceData extends MenuResourceBase {

    private final static String TAG = "CameraAntiShakeResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public CameraAntiShakeResourceData(Camera activityContext) {
        super(13, R.string.Title_AntiShake);

        mActivityContext = activityContext;
        // Called before the loop, which would otherwise find no IDs and add no entries.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An ID without a resource set is logged and skipped, leaving one entry or none.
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

        mCommandIdList.add(1400);
        mCommandIdList.add(1401);
    }

    @Override
    public void cleanUpResources() {
        // Clears entries and IDs together.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
