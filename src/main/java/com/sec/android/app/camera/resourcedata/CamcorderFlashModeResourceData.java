/*
 * Creates the option entries for a two-ID group, 604 and 605. Each ID's resource set is fetched
 * from the activity's menu resource depot and packed into a MenuResourceBundle. The bundles are
 * then appended to the inherited mMenuResource in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderFlashModeResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderFlashModeResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderFlashModeResourceData(AbstractCameraActivity mainActivity) {
        super(3003, R.string.Title_Flash);
        mActivityContext = mainActivity;

        // Must precede the loop, which walks mCommandIdList; without it, no bundle is created.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A null lookup logs and continues, so an absent 604 leaves only the 605 bundle.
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
        mCommandIdList.add(604);
        mCommandIdList.add(605);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
