/*
 * Resolves two command IDs, 3402 and 3403, into MenuResourceBundle entries through the activity's
 * menu resource depot. Each match is appended to the inherited mMenuResource in the order listed.
 * The constructor hands 3023 and the title string resource to the base class.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderOutdoorVisibilityResourceData extends MenuResourceBase {
    private static final String TAG = "OutdoorVisibilityResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderOutdoorVisibilityResourceData(AbstractCameraActivity mainActivity) {
        super(3023, R.string.Title_Outdoor_Visibility);
        mActivityContext = mainActivity;

        // Runs before the loop because the loop iterates mCommandIdList.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing entry is logged and skipped, so mMenuResource can end up with fewer than
            // two bundles, for example only 3403 if 3402 is unmapped.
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
        mCommandIdList.add(3402);
        mCommandIdList.add(3403);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
