/*
 * Builds one MenuResourceBundle for each listed command ID, using the icon and title IDs that the
 * activity's menu resource depot maps to that ID. IDs with no mapping are logged and skipped.
 * cleanUpResources drops the bundles and the IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraHDRResourceData extends MenuResourceBase {
    private static final String TAG = "CameraHDRResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public CameraHDRResourceData(Camera activity) {
        super(12, R.string.Title_HDR);
        // mActivityContext must be set before the loop below, because each lookup goes through it.
        mActivityContext = activity;
        initCommandIdList();

        // Bundles are added in list order. For example, 1300, 1301 and 1302 give three bundles in
        // that order, or two if one lookup fails.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);

            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(1300);
        mCommandIdList.add(1301);
        mCommandIdList.add(1302);
    }

    @Override
    public void cleanUpResources() {
        // The constructor is the only place that fills these lists, so once they are cleared this
        // object stays empty.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
