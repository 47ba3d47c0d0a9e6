/*
 * Builds an edit menu from thirteen fixed command IDs. Each ID's icons, title and abbreviated
 * title come from the activity's menu resource depot, and any ID without an entry is logged and
 * skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraEditQuickSettingsMenuFrontResourceData extends MenuResourceBase {

    private static final String TAG = "CameraEditQuickSettingsMenuFrontResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraEditQuickSettingsMenuFrontResourceData(Camera activity) {
        super(135, R.string.context_menu_edit);
        // The field is set, but the lookup below reads the depot straight from the parameter, so a
        // null activity fails there.
        mActivityContext = activity;
        initCommandIdList();

        // Menu order matches the order in which initCommandIdList adds the IDs.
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
        // This list has 125 and 109 where the rear list has 3, 10, 9, 11 and 3007, and it includes
        // 51.
        mCommandIdList.add(4);
        mCommandIdList.add(8);
        mCommandIdList.add(6);
        mCommandIdList.add(125);
        mCommandIdList.add(109);
        mCommandIdList.add(22);
        mCommandIdList.add(7);
        mCommandIdList.add(97);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);
        mCommandIdList.add(51);
        mCommandIdList.add(19);
        mCommandIdList.add(71);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists so that a later rebuild starts clean.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
