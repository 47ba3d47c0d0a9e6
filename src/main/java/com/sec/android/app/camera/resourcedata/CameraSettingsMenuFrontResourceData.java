/*
 * Builds the settings menu from a command ID list whose contents depend on CSC feature flags. The
 * constructor fills the list through initSecondDepthSettingCommandIdList and then turns each ID
 * that has a depot entry into a bundle with icons, title and abbreviated title. Missing IDs are
 * logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public  class CameraSettingsMenuFrontResourceData extends MenuResourceBase {

    private static final String TAG = "CameraSettingsMenuAdvanceResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraSettingsMenuFrontResourceData(Camera activity) {
        super(27, R.string.settings);
        mActivityContext = activity;
        // The list must be filled before the loop, because the loop reads it only once.
        initSecondDepthSettingCommandIdList();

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
        mCommandIdList.add(4);
        mCommandIdList.add(84);

        mCommandIdList.add(125);
        mCommandIdList.add(97);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);

        mCommandIdList.add(8);
        mCommandIdList.add(6);

        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Camera_DisableGPSMenu")) {
            mCommandIdList.add(20);
        }

        mCommandIdList.add(51);
        mCommandIdList.add(22);

        mCommandIdList.add(17);
        mCommandIdList.add(7);
        mCommandIdList.add(19);

        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
            mCommandIdList.add(21);
        }

        mCommandIdList.add(72);
        mCommandIdList.add(71);

        if (Util.isSupportHelpMenu(mActivityContext)) {
            if (!Util.isAfwForBYOD(mActivityContext) && !Util.isAfwForCL(mActivityContext)) {
                mCommandIdList.add(111);
            }
        }
        mCommandIdList.add(30);
    }

    /**
     * The list holds 13 to 15 IDs. It has 15 when the GPS menu is not disabled and the shutter
     * sound flag is on, and 13 when the GPS menu is disabled and the shutter sound flag is off.
     */
    private void initSecondDepthSettingCommandIdList() {
        mCommandIdList.add(84);

        mCommandIdList.add(109);
        mCommandIdList.add(7);
        mCommandIdList.add(97);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);

        // ID 20 is added only when the CSC flag that disables the GPS menu is off.
        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Camera_DisableGPSMenu")) {
            mCommandIdList.add(20);
        }
        mCommandIdList.add(22);
        mCommandIdList.add(51);
        mCommandIdList.add(19);
        mCommandIdList.add(71);
        // ID 21 is added only when the CSC shutter sound flag is on, right after 71.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
            mCommandIdList.add(21);
        }
        mCommandIdList.add(72);
        mCommandIdList.add(17);

        // ID 30 is added last in every case, so it is always the final item.
        mCommandIdList.add(30);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists and keeps the activity reference.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
