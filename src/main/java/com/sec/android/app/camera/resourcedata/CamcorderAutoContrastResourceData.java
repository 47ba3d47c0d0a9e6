/*
 * Turns a fixed pair of command IDs into MenuResourceBundle entries. Each ID is resolved through
 * the activity's menu resource depot, and each match is appended to the inherited mMenuResource in
 * list order. The base class receives 3010 and the title string resource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderAutoContrastResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderAutoContrastResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderAutoContrastResourceData(AbstractCameraActivity mainActivity) {
        super(3010, R.string.Title_AutoContrast);
        mActivityContext = mainActivity;

        // Fills mCommandIdList, which the loop that follows depends on; skipping it leaves
        // mMenuResource without bundles from this class.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A lookup miss only logs an error and moves on, so a missing 1502 would leave a
            // single bundle for 1503.
            if (resourceIDSet == null) {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle resourceBundle =
                    new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress, resourceIDSet.mDim,
                                           resourceIDSet.mTitle, commandId);
            mMenuResource.add(resourceBundle);
        }

    }

    private void initCommandIdList() {
        mCommandIdList.add(1502);
        mCommandIdList.add(1503);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
