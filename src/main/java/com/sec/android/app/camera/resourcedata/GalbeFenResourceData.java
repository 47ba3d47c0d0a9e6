/*
 * Builds a beauty menu whose entries exist only when Feature.CAMERA_SUPPORT_BEAUTY_SUBMENU is set:
 * the constructor collects command IDs, then wraps each ResourceIDMap entry in a
 * MenuResourceBundle added to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.resourcedata.ResourceIDMap.ResourceIDSet;

import java.util.ArrayList;

public class GalbeFenResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public GalbeFenResourceData() {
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
        if (Feature.CAMERA_SUPPORT_BEAUTY_SUBMENU) {
            // The none entry is added first, so it becomes the first bundle; with the flag off the
            // list stays empty and no bundles are made.
            mCommandIdList.add(R.id.menu_live_beauty_none);
            mCommandIdList.add(6501);
            mCommandIdList.add(6502);
            mCommandIdList.add(6504);
            mCommandIdList.add(6500);
        }
    }
}
