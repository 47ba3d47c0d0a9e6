/*
 * Builds the menu titled R.string.Title_OutFocus, wrapping each of two fixed command ids in a
 * MenuResourceBundle with the normal, pressed, dimmed and title ids that ResourceIDMap gives.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FrontSingleCameraBackgroundBlurResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public FrontSingleCameraBackgroundBlurResourceData() {
        super(R.string.Title_OutFocus);

        initCommandIdList();
        for (int commandId: mCommandIdList) {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(commandId);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, commandId, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists; nothing in this class fills them again, so a cleaned-up instance
        // offers no entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(7730);
        mCommandIdList.add(7731);
    }
}
