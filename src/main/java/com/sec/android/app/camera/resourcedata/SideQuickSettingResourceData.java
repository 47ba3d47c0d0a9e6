/*
 * Builds the side quick settings menu, one bundle per command id, with normal, pressed and dim
 * icons, title and abbreviated title. The id list is built once in the constructor. Feature flags
 * decide which optional entries join, while the others are always present, and the order of the
 * add calls is the order shown. With every flag off, the menu holds the twelve entries that are
 * always present.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;

import java.util.ArrayList;

public class SideQuickSettingResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<>();

    public SideQuickSettingResourceData() {
        super(R.string.settings);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim, commandId, resIDSet.mTitle, resIDSet.mAbbTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        // The flash entry appears only on devices with a flash.
        if (Feature.CAMERA_FLASH) {
            mCommandIdList.add(Integer.valueOf(3));
        }
        // The front flash entry needs either a real front flash or screen flash support.
        if (Feature.CAMERA_FRONT_FLASH || Feature.CAMERA_SCREEN_FLASH_VI) {
            mCommandIdList.add(Integer.valueOf(170));
        }
        // These two ids are always added together, 129 before 130.
        if (Feature.CAMERA_LIVE_BEAUTY) {
            mCommandIdList.add(Integer.valueOf(129));
            mCommandIdList.add(Integer.valueOf(130));
        }
        if (Feature.BACK_CAMERA_SHOOTINGMODE_ANTI_FOG) {
            mCommandIdList.add(Integer.valueOf(117));
        }
        // These two ids are added as 132 then 131, so the menu shows 132 first.
        if (Feature.BACK_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE || Feature.FRONT_CAMERA_SHOOTINGMODE_VIDEO_COLLAGE) {
            mCommandIdList.add(Integer.valueOf(132));
            mCommandIdList.add(Integer.valueOf(131));
        }
        mCommandIdList.add(Integer.valueOf(77));
        mCommandIdList.add(Integer.valueOf(141));
        mCommandIdList.add(Integer.valueOf(11));
        mCommandIdList.add(Integer.valueOf(145));
        mCommandIdList.add(Integer.valueOf(90));
        mCommandIdList.add(Integer.valueOf(135));
        mCommandIdList.add(Integer.valueOf(173));
        mCommandIdList.add(Integer.valueOf(150));
        // Dual camera and zoom entries sit between the fixed groups, so enabling them moves the
        // later entries down by one each.
        if (Feature.SUPPORT_DUAL_CAMERA_MODE) {
            mCommandIdList.add(Integer.valueOf(177));
        }
        if (Feature.SUPPORT_ZOOM_IN_OUT_PHOTO) {
            mCommandIdList.add(Integer.valueOf(13));
        }
        mCommandIdList.add(Integer.valueOf(15));
        mCommandIdList.add(Integer.valueOf(120));
        mCommandIdList.add(Integer.valueOf(123));
        // Command id 36 always ends this list; it is also the only entry of
        // SwitchCameraResourceData.
        mCommandIdList.add(Integer.valueOf(36));
    }
}
