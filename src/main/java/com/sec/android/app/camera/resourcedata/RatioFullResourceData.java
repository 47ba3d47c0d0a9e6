/*
 * Builds the menu titled R.string.Title_Ratio_Full from command ids 4100 and 4101, turning each
 * into a MenuResourceBundle with the icon and title ids that ResourceIDMap returns for it.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class RatioFullResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public RatioFullResourceData() {
        super(R.string.Title_Ratio_Full);

        initCommandIdList();
        for (int commandId: mCommandIdList) {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(commandId);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, commandId, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        // Clears both the bundles and the id list; callers need a new instance to get the entries
        // back.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(4100);
        mCommandIdList.add(4101);
    }
}
