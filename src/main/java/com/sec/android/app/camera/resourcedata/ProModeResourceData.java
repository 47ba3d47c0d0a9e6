/*
 * Builds the menu titled R.string.Title_Metering from six fixed command ids, each looked up in
 * ResourceIDMap and wrapped in a MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ProModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ProModeResourceData() {
        super(R.string.Title_Metering);

        // Runs before the loop so that all six ids are present when it iterates.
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
        // Insertion order is the menu order: 7, 9, 81, 119, 14, 10, not sorted by id.
        mCommandIdList.add(7);
        mCommandIdList.add(9);
        mCommandIdList.add(81);
        mCommandIdList.add(119);
        mCommandIdList.add(14);
        mCommandIdList.add(10);
    }
}
