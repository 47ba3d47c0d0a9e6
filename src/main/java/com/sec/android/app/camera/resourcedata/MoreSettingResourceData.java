/*
 * Holds one menu entry, built from the ResourceIDMap set for command id 120, under the
 * R.string.Title_More_Settings title.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class MoreSettingResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public MoreSettingResourceData() {
        super(R.string.Title_More_Settings);
        {
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(120);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, 120, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        // Only the bundle list is cleared; after this the instance has no entry until a new one is
        // constructed.
        mMenuResource.clear();
    }
}
