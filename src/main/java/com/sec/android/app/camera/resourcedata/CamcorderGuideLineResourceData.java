/*
 * Fills the inherited mMenuResource with one MenuResourceBundle per listed command ID, 1802 and
 * 1803. Each bundle is made from the resource set the activity's menu resource depot holds for
 * that ID. The base class receives 3020 and a title string resource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderGuideLineResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderGuideLineResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderGuideLineResourceData(AbstractCameraActivity mainActivity) {
        super(3020, R.string.Title_Guideline);
        mActivityContext = mainActivity;

        // The loop below depends on this list, so it is filled first.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // IDs without a resource set are logged and left out; both present gives two bundles,
            // 1802 then 1803.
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
        mCommandIdList.add(1802);
        mCommandIdList.add(1803);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
