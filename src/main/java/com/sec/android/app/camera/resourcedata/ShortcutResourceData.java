/*
 * Builds the shortcut menu under the settings title from a command id list in which some entries
 * depend on device features. Entries appear in list order, not numeric order (191, 194, 192), and
 * each bundle carries the abbreviated title from ResourceIDMap, with 0 after it.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;

import java.util.ArrayList;

public class ShortcutResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<>();

    public ShortcutResourceData() {
        super(R.string.settings);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
            // Any id added to initCommandIdList needs a ResourceIDMap entry, because its fields
            // are read here without a null check.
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
        mCommandIdList.add(Integer.valueOf(191));
        mCommandIdList.add(Integer.valueOf(194));
        mCommandIdList.add(Integer.valueOf(192));
        // This entry is added when either front background blur or front dual camera mode is
        // supported.
        if (Feature.SUPPORT_FRONT_SINGLE_CAMERA_BACKGROUND_BLUR || Feature.SUPPORT_FRONT_DUAL_CAMERA_MODE) {
            mCommandIdList.add(Integer.valueOf(193));
        }
        // The sticker shortcut appears only on devices with sticker support, and it is always the
        // last entry.
        if (Feature.SUPPORT_STICKER) {
            mCommandIdList.add(Integer.valueOf(9009));
        }
    }
}
