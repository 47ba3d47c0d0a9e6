/*
 * Builds the beauty menu from command IDs: the constructor fills mCommandIdList, then looks each
 * ID up in ResourceIDMap and adds a MenuResourceBundle of its icons and title to the inherited
 * mMenuResource, in list order.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.resourcedata.ResourceIDMap.ResourceIDSet;

import java.util.ArrayList;

public class BeautyLiteMenuResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public BeautyLiteMenuResourceData() {
		super(R.string.SM_BEAUTY);

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDSet res = ResourceIDMap.get(commandId);
            MenuResourceBundle bundle = new MenuResourceBundle(res.mNormal, res.mPress, res.mDim, commandId, res.mTitle, 0);
            mMenuResource.add(bundle);
        }
	}

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        // With Feature.CAMERA_LIVE_BEAUTY false no ID is added, so the constructor's loop runs
        // zero times and the menu has no entries.
        if (Feature.CAMERA_LIVE_BEAUTY) {
            mCommandIdList.add(6501);
            mCommandIdList.add(6502);
            mCommandIdList.add(6500);
        }
    }

}
