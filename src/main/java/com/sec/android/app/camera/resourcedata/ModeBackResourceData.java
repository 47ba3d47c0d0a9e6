/*
 * Holds a single menu entry, built from the ResourceIDMap set for command id 123, under the
 * R.string.navigate_up title.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ModeBackResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ModeBackResourceData() {
        super(R.string.navigate_up);
        {
            // The same literal 123 is also passed as the bundle's command id below, so both must
            // change together.
            ResourceIDMap.ResourceIDSet ids = ResourceIDMap.get(123);
            MenuResourceBundle resourceBundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, 123, ids.mTitle, 0);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
    }
}
