/*
 * Builds the menu titled R.string.Title_MultiAF from command ids 6310 and 6311, each mapped
 * through ResourceIDMap to its icon states and title and added as one bundle.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class MultiAFModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public MultiAFModeResourceData() {
        super(R.string.Title_MultiAF);

        initCommandIdList();
        for (int commandId: mCommandIdList) {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(commandId);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, commandId, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        // Clears the bundles and the id list together; the instance stays empty afterwards, since
        // only the constructor fills them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(6310);
        mCommandIdList.add(6311);
    }
}
