/*
 * Builds the menu entries for base value 3007 from command IDs 1402 and 1403, each resolved
 * through the activity's menu resource depot and appended as a MenuResourceBundle.
 * CamcorderSettingsMenuResourceData lists 3007 among its own command IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderAntiShakeResourceData extends MenuResourceBase {

    private final static String TAG = "CamcorderAntiShakeResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public CamcorderAntiShakeResourceData(Camera activityContext) {
        super(3007, R.string.Title_VideoStabilisation);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            // The lookup goes through the activity stored above, so that assignment must come
            // first.
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Unresolved IDs are logged and dropped.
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

        mCommandIdList.add(1402);
        mCommandIdList.add(1403);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists; nothing here refills them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
