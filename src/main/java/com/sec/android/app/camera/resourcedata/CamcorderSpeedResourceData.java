/*
 * Follows the same lookup-and-wrap pattern as the other option groups. Its ID list receives no
 * entries, so the constructor's loop runs zero times and mMenuResource gets nothing from this
 * class. The base class still receives 3031 and the title string resource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderSpeedResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderSpeedResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderSpeedResourceData(AbstractCameraActivity mainActivity) {
        super(3031, R.string.Title_VideoSpeed);
        mActivityContext = mainActivity;

        // Called before the loop; since it adds no IDs, the loop body never executes.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Would log and skip any ID absent from the depot's map.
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
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
