/*
 * Builds the option entries for one settings group. The constructor fills a fixed list of command
 * IDs and looks each one up in the activity's menu resource depot. Each ID set it finds is wrapped
 * in a MenuResourceBundle and appended to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class AntiShakeResourceData extends MenuResourceBase {
    private static final String TAG = "AntiShakeResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public AntiShakeResourceData(AbstractCameraActivity mainActivity) {
        super(13, R.string.Title_AntiShake);
        mActivityContext = mainActivity;

        // Must run before the loop, which walks mCommandIdList; bundles are appended in list
        // order, so 1400 precedes 1401.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing ID is logged and skipped rather than failing, so if 1401 had no entry,
            // mMenuResource would hold only one bundle.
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
        mCommandIdList.add(1400);
        mCommandIdList.add(1401);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
