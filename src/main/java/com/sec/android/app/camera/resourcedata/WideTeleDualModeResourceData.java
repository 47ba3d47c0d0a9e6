/*
 * Builds the two-entry menu for the wide/tele dual mode setting, turning command ids 7700 and
 * 7701, in that order, into bundles whose images and titles come from ResourceIDMap.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class WideTeleDualModeResourceData extends MenuResourceBase {
    /**
     * Filled once in the constructor before the bundles are made; cleanUpResources empties it
     * along with the menu.
     */
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public WideTeleDualModeResourceData() {
        super(R.string.Title_Wide_Tele_Dual_Mode);

        initCommandIdList();

        for (int commandID : mCommandIdList) {
            ResourceIDMap.ResourceIDSet rIDSet = ResourceIDMap.get(commandID);
            MenuResourceBundle resource = new MenuResourceBundle(
                    rIDSet.mNormal,
                    rIDSet.mPress,
                    rIDSet.mDim,
                    commandID,
                    rIDSet.mTitle,
                    0);
            mMenuResource.add(resource);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(7700);
        mCommandIdList.add(7701);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
