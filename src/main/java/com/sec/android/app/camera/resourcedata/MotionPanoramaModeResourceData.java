/*
 * Builds the menu titled R.string.Title_MotionPanorama by wrapping command ids 6300 and 6301, in
 * that order, into MenuResourceBundle objects whose icons and title come from ResourceIDMap.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class MotionPanoramaModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public MotionPanoramaModeResourceData() {
        super(R.string.Title_MotionPanorama);

        // Populates the id list before the loop reads it; with the order swapped, the menu would
        // be empty.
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
        mCommandIdList.add(6300);
        mCommandIdList.add(6301);
    }
}
