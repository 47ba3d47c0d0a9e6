/*
 * Produces four MenuResourceBundle entries, one per listed command ID, from the resource ID sets
 * held by the activity's menu resource depot. Each bundle takes the normal, pressed, dim and title
 * resources of its set plus the command ID. The bundles are appended to the inherited
 * mMenuResource in the order the IDs are listed.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderEffectResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderEffectResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderEffectResourceData(AbstractCameraActivity mainActivity) {
        super(3008, R.string.Title_Effects);
        mActivityContext = mainActivity;

        // Has to run before the loop; the loop iterates exactly the IDs added here.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Unmapped IDs are logged and skipped: if 1010 were missing, mMenuResource would hold
            // 1009, 1011 and 1012 in that order.
            if (resourceIDSet == null) {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle resourceBundle =
                    new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress, resourceIDSet.mDim,
                                           resourceIDSet.mTitle, commandId);
            mMenuResource.add(resourceBundle);
        }

    }

    private void initCommandIdList() {
        mCommandIdList.add(1009);
        mCommandIdList.add(1010);
        mCommandIdList.add(1011);
        mCommandIdList.add(1012);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
