/*
 * Builds the entries for one submenu. A fixed list of three command IDs is resolved through the
 * activity's menu resource depot, and each resolved set is wrapped in a MenuResourceBundle. Each
 * bundle is appended to the inherited mMenuResource list, in ID-list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SlowMotionResourceData extends MenuResourceBase {
    private static final String TAG = "RecordingModeSlowMotionResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public SlowMotionResourceData(Camera context) {
        super(5902,
            R.string.RM_SLOW);

        mActivityContext = context;
        // The ID list has to be filled before the loop reads it; otherwise no entries are built.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An unresolved ID is only logged, so the entry is left out and the remaining IDs
            // still get processed.
            if (resourceIds == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle toggleResource = new MenuResourceBundle(resourceIds.mNormal,
                resourceIds.mPress, resourceIds.mDim, commandId, resourceIds.mTitle, 0);

            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs, in display order
    private void initCommandIdList() {
        mCommandIdList.add(6000);
        mCommandIdList.add(6001);
        mCommandIdList.add(6002);
    }

    @Override
    public void cleanUpResources() {
        // Drops every built entry and the ID list; no code here rebuilds them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
