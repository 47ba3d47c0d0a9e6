/*
 * Builds the menu entries for base value 16 with the Title_ImageQuality string: IDs 1700, 1701 and
 * 1702 are resolved through the activity's menu resource depot, and each found set becomes a
 * MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraQualityResourceData extends MenuResourceBase {

    private final static String TAG = "CameraQualityResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public CameraQualityResourceData(Camera activityContext) {
        super(16, R.string.Title_ImageQuality);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            // The depot's map is read once per ID; a duplicate ID in the list would produce two
            // identical entries.
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resourceIDSet == null) {
                // Null sets are logged and skipped, so the entry count can be three or fewer.
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    private void initCommandIdList() {

        mCommandIdList.add(1700);
        mCommandIdList.add(1701);
        mCommandIdList.add(1702);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
