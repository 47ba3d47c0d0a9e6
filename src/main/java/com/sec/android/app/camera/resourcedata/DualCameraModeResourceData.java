/*
 * Builds the dual-camera mode menu: the constructor fills mCommandIdList with three fixed IDs,
 * then turns each one, in that order, into a MenuResourceBundle built from its ResourceIDMap
 * entry.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.resourcedata.ResourceIDMap.ResourceIDSet;

import java.util.ArrayList;

public class DualCameraModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public DualCameraModeResourceData() {
        super(R.string.dual);

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDSet res = ResourceIDMap.get(commandId);
            MenuResourceBundle bundle = new MenuResourceBundle(res.mNormal, res.mPress, res.mDim, commandId, res.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    @Override
    public void cleanUpResources() {
        // Empties both the menu entries and the ID list; nothing in this class refills them
        // afterwards, since only the constructor adds to them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(7700);
        mCommandIdList.add(7701);
        mCommandIdList.add(7702);
    }
}
