/*
 * Creates one MenuResourceBundle for each of four command IDs, taking the icon and title resource
 * IDs from the activity's menu resource depot. IDs that are not mapped are logged and skipped.
 * cleanUpResources removes the bundles and IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CustomResourceData extends MenuResourceBase {
    private static final String TAG = "CustomResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public CustomResourceData(Camera activity) {
        super(25, R.string.Title_Custom);
        mActivityContext = activity;
        initCommandIdList();
        // Bundle order is insertion order, not numeric order.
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
        // 2000 is added last, so its bundle is the final menu entry even though it is the smallest
        // ID.
        mCommandIdList.add(2001);
        mCommandIdList.add(2002);
        mCommandIdList.add(2003);
        mCommandIdList.add(2000);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
