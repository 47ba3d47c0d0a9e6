/*
 * Builds the menu titled R.string.Title_MotionWideSelfie: ids 6270 and 6271 are looked up in
 * ResourceIDMap, and each becomes one MenuResourceBundle whose last argument is fixed at 0.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class MotionWideSelfieModeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public MotionWideSelfieModeResourceData() {
        super(R.string.Title_MotionWideSelfie);

        initCommandIdList();
        for (int commandId: mCommandIdList) {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(commandId);
            // The command id itself, not a value from the lookup, is stored in the bundle, so
            // entries stay keyed by the ids listed below.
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
        mCommandIdList.add(6270);
        mCommandIdList.add(6271);
    }
}
