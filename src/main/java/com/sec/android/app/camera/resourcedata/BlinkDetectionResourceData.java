/*
 * Gathers display resources for a two-option group. The constructor turns each listed command ID
 * into a MenuResourceBundle built from the depot's normal, pressed, dim and title resources. Each
 * bundle is appended to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BlinkDetectionResourceData extends MenuResourceBase {
    private static final String TAG = "BlinkDetectionResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public BlinkDetectionResourceData(AbstractCameraActivity mainActivity) {
        super(15, R.string.Title_BlinkDetection);
        mActivityContext = mainActivity;

        // The loop below reads mCommandIdList, so the IDs must be filled first, or no bundle is
        // created.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // IDs absent from the depot's map are logged and skipped; with both 1600 and 1601
            // present, two bundles result, 1600 first.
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
        mCommandIdList.add(1600);
        mCommandIdList.add(1601);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
