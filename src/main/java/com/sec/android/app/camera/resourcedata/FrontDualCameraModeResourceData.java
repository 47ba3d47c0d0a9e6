/*
 * Builds the menu titled R.string.dual by turning each of a fixed set of command ids into a
 * MenuResourceBundle, using the icon and title ids that ResourceIDMap holds for that id.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FrontDualCameraModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public FrontDualCameraModeResourceData() {
        super(R.string.dual);

        // Fills the id list first, because the loop below would otherwise iterate an empty list
        // and add no entries.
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
        mCommandIdList.add(7702);
        mCommandIdList.add(7703);
        mCommandIdList.add(7704);
    }
}
