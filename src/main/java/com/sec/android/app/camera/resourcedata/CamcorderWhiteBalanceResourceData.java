/*
 * Collects five option entries, IDs 907 through 911. Each ID's resource set comes from the
 * activity's menu resource depot and becomes a MenuResourceBundle carrying the normal, pressed,
 * dim and title resources plus the ID. The bundles are appended to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderWhiteBalanceResourceData extends MenuResourceBase {
    private static final String TAG = "WhiteBalanceResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderWhiteBalanceResourceData(AbstractCameraActivity mainActivity) {
        super(3007, R.string.Title_WhiteBalance);
        mActivityContext = mainActivity;

        // Must precede the loop, which reads mCommandIdList.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            // Unmapped IDs are logged and skipped, which shifts later bundles down: with 908
            // missing, 911 sits at position 3 instead of 4.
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

    /**
     * The order added here becomes the order of mMenuResource.
     */
    private void initCommandIdList() {
        mCommandIdList.add(907);
        mCommandIdList.add(908);
        mCommandIdList.add(909);
        mCommandIdList.add(910);
        mCommandIdList.add(911);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
