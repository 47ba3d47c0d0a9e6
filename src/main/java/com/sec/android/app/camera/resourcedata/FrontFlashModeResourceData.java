/*
 * Builds the menu titled R.string.Title_Flash: each fixed command id is looked up in
 * ResourceIDMap, wrapped in a MenuResourceBundle and appended to the inherited list.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FrontFlashModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public FrontFlashModeResourceData() {
        super(R.string.Title_Flash);

        initCommandIdList();
        for (int commandId: mCommandIdList) {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(commandId);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, commandId, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        // Entries appear in insertion order, so the menu shows 620, 622, 621 rather than numeric
        // order.
        mCommandIdList.add(620);
        mCommandIdList.add(622);
        mCommandIdList.add(621);
    }
}
