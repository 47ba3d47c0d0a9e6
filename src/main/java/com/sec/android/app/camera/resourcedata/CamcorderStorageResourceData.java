/*
 * Maps two command IDs, 2202 and 2203, to MenuResourceBundle entries. Each ID is looked up in the
 * activity's menu resource depot, and each resolved set is appended to the inherited
 * mMenuResource. The base class receives 3017 and a title string resource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderStorageResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderStorageResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderStorageResourceData(AbstractCameraActivity mainActivity) {
        super(3017, R.string.Title_Storage);
        mActivityContext = mainActivity;

        // The loop iterates this list, so it must be filled beforehand.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Missing IDs are logged and skipped, so at most two bundles result, 2202 before 2203,
            // when both are found.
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
        mCommandIdList.add(2202);
        mCommandIdList.add(2203);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
