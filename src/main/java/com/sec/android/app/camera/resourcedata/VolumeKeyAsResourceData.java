/*
 * Builds the menu resource list for base id 72. The set of command ids depends on the shooting
 * mode, then the constructor looks each id up in the activity's menu resource depot and appends a
 * MenuResourceBundle for every id found.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VolumeKeyAsResourceData extends MenuResourceBase {
    private static final String TAG = "VolumeKeyAsResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = null;

    public VolumeKeyAsResourceData(Camera activityContext) {
        super(72, R.string.Title_Volume_Key_As);

        // The list is created before initCommandIdList runs, since that method adds to it
        // directly.
        mCommandIdList = new ArrayList<Integer>();

        mActivityContext = activityContext;


        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resourceIdSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(resourceIdSet.mNormal, resourceIdSet.mPress,
                               resourceIdSet.mDim, resourceIdSet.mTitle, commandId);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    private void initCommandIdList() {
        // 5000 is left out only when the shooting mode is 42. For example, mode 42 gives ids 5001
        // and 5002, and any other mode gives 5000, 5001 and 5002.
        if (mActivityContext.getCameraSettings().getShootingMode() != 42) {
            mCommandIdList.add(5000);
        }
        mCommandIdList.add(5001);
        mCommandIdList.add(5002);
    }

    @Override
    public void cleanUpResources() {
        // Nothing in this class refills the lists, so the instance holds no entries after this.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
