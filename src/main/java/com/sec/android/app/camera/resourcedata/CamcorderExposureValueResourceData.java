/*
 * Builds the largest option set here, eleven consecutive command IDs from 3600 to 3610. The
 * constructor resolves each ID through the activity's menu resource depot and wraps each hit in a
 * MenuResourceBundle. The bundles are appended to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderExposureValueResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderExposureValueResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderExposureValueResourceData(AbstractCameraActivity mainActivity) {
        super(3009, R.string.Title_ExposureValue);
        mActivityContext = mainActivity;

        // Populates mCommandIdList before the loop reads it.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Misses are skipped after logging, which shifts later entries down: with all eleven
            // found, position 0 holds 3600 and position 10 holds 3610, but if 3605 is missing,
            // 3610 lands at position 9.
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
     * Listing order here is the order of entries in mMenuResource.
     */
    private void initCommandIdList() {
        mCommandIdList.add(3600);
        mCommandIdList.add(3601);
        mCommandIdList.add(3602);
        mCommandIdList.add(3603);
        mCommandIdList.add(3604);
        mCommandIdList.add(3605);
        mCommandIdList.add(3606);
        mCommandIdList.add(3607);
        mCommandIdList.add(3608);
        mCommandIdList.add(3609);
        mCommandIdList.add(3610);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
