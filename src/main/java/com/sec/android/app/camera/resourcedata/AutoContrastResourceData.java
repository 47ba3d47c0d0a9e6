/*
 * Assembles the menu entries that go with base value 14 and the Title_AutoContrast string: each
 * command ID from initCommandIdList is resolved through the activity's menu resource depot and,
 * when found, turned into a MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class AutoContrastResourceData extends MenuResourceBase {

    private final static String TAG = "CameraAutoContrastResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public AutoContrastResourceData(Camera activityContext) {
        super(14, R.string.Title_AutoContrast);

        mActivityContext = activityContext;
        initCommandIdList();

        // Entries are added in list order, 1500 then 1501; an ID without a resource set leaves a
        // gap in that sequence rather than a placeholder.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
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

        mCommandIdList.add(1500);
        mCommandIdList.add(1501);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists; nothing in this class refills them afterwards.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
