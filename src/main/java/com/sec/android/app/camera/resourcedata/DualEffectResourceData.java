/*
 * Builds the menu's MenuResourceBundles from eight command IDs, looking up each one's icons and
 * title in the activity's menu resource depot. Unmapped IDs are logged and skipped.
 * cleanUpResources clears the bundles and the ID list.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class DualEffectResourceData extends MenuResourceBase {
    private static final String TAG = "EffectResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public DualEffectResourceData(Camera activity) {
        super(90, R.string.dual);

        mActivityContext = activity;

        initCommandIdList();

        // Bundles follow the insertion order below, so 1053 is the first bundle and 1060 the last
        // when every lookup succeeds.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext
                    .getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal,
                    resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0);

            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // The IDs are deliberately not in numeric order. Reordering these lines reorders the menu
        // entries.
        mCommandIdList.add(1053);
        mCommandIdList.add(1055);
        mCommandIdList.add(1052);
        mCommandIdList.add(1058);
        mCommandIdList.add(1050);
        mCommandIdList.add(1056);
        mCommandIdList.add(1051);
        mCommandIdList.add(1060);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
