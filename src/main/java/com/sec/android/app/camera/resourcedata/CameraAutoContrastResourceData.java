/*
 * Turns IDs 1500 and 1501 into MenuResourceBundle entries. Each ID is resolved through the
 * activity's menu resource depot, and each hit is appended to the inherited mMenuResource in list
 * order. The base class receives 14 and the title string resource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraAutoContrastResourceData extends MenuResourceBase {
    private static final String TAG = "CameraAutoContrastResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraAutoContrastResourceData(AbstractCameraActivity mainActivity) {
        super(14, R.string.Title_AutoContrast);
        mActivityContext = mainActivity;

        // Fills the list the loop depends on, so it runs first.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A null result is logged and skipped, so if 1500 is unmapped, only the 1501 bundle is
            // added.
            if (resourceIDSet == null) {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle resourceBundle = new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                    resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(resourceBundle);
        }

    }

    private void initCommandIdList() {
        mCommandIdList.add(1500);
        mCommandIdList.add(1501);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
