/*
 * Builds an edit menu from fifteen fixed command IDs, looking up each one's icons, title and
 * abbreviated title in the activity's menu resource depot. IDs with no depot entry are logged and
 * skipped, and the remaining IDs keep their list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraEditQuickSettingsMenuRearResourceData extends MenuResourceBase {

    private static final String TAG = "CameraEditQuickSettingsMenuRearResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraEditQuickSettingsMenuRearResourceData(Camera activity) {
        super(135, R.string.context_menu_edit);
        mActivityContext = activity;
        initCommandIdList();

        // Lookups go through the parameter, so it must be non-null and its depot must be ready.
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
        // The order of these additions is the display order. 3007 appears only in this list and
        // not in the front edit list.
        mCommandIdList.add(4);
        mCommandIdList.add(8);
        mCommandIdList.add(6);
        mCommandIdList.add(3);
        mCommandIdList.add(7);
        mCommandIdList.add(10);
        mCommandIdList.add(9);
        mCommandIdList.add(11);
        mCommandIdList.add(22);
        mCommandIdList.add(97);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);
        mCommandIdList.add(3007);
        mCommandIdList.add(19);
        mCommandIdList.add(71);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists and keeps the activity reference.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
