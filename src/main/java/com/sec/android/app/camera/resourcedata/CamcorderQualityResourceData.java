/*
 * Collects the menu entries for base value 3003 under the Title_VideoQuality string: three command
 * IDs are resolved through the activity's menu resource depot, and each hit is appended as a
 * MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderQualityResourceData extends MenuResourceBase {

    private final static String TAG = "CamcorderQualityResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public CamcorderQualityResourceData(Camera activityContext) {
        super(3003, R.string.Title_VideoQuality);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing ID is logged and skipped, so with 1704 absent the menu would hold 1703
            // then 1705.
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
     * Entry order follows insertion: 1703, 1704, 1705.
     */
    private void initCommandIdList() {

        mCommandIdList.add(1703);
        mCommandIdList.add(1704);
        mCommandIdList.add(1705);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists; this class never repopulates them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
