/*
 * Builds a five-item settings menu that starts with command ID 7200. It resolves each ID's icons,
 * title and abbreviated title through the activity's menu resource depot and skips, with a log
 * message, any ID that has no entry.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public  class CameraFavoriteSettingsRearResourceData extends MenuResourceBase {
    private static final String TAG = "CameraSettingsMenuBasicResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraFavoriteSettingsRearResourceData(Camera activity) {
        super(7201, R.string.settings);
        mActivityContext = activity;
        initCommandIdList();

        // Order in the menu equals the order of the additions below.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = activity.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle = new MenuResourceBundle(
                    resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, resIDs.mAbbTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(7200);
        mCommandIdList.add(4);
        mCommandIdList.add(8);
        mCommandIdList.add(6);
        // Ends with 3 where the front favorites list ends with 125.
        mCommandIdList.add(3);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists and keeps the activity reference.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
