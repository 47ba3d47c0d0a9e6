/*
 * Builds the menu resource list for base id 53 from a set of command ids that depends on the
 * current camera settings and installed packages. initCommandIdList decides which ids appear. The
 * constructor then looks each id up in the activity's menu resource depot and appends a
 * MenuResourceBundle for every id found.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class ShareModeResourceData extends MenuResourceBase {
    private static final String TAG = "ShareModeResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ShareModeResourceData(Camera activityContext) {
        super(53, R.string.Title_Share);

        mActivityContext = activityContext;


        // This must run after mActivityContext is set, because initCommandIdList reads camera
        // settings and package state through it.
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
        mCommandIdList.add(4000);
        mCommandIdList.add(4001);

        // 4002 is offered only when the shooting mode reads 0.
        if (mActivityContext.getCameraSettings().getShootingMode() == 0) {
            mCommandIdList.add(4002);
        }

        // 4003 depends on whether the named package is enabled on the device, as checked by
        // Util.isPkgEnabled.
        if (Util.isPkgEnabled(mActivityContext, "com.sec.chaton")) {
            mCommandIdList.add(4003);
        }

        // Taken together, the two branches add 4005 whenever shooting mode and dual mode are both
        // 0, whatever the camera mode is.
        if ((mActivityContext.getCameraSettings().getShootingMode() == 0
                       && mActivityContext.getCameraSettings().getCameraMode() == 0
                       && mActivityContext.getCameraSettings().getDualMode() == 0)
               || (mActivityContext.getCameraSettings().getShootingMode() == 0
                       && mActivityContext.getCameraSettings().getDualMode() == 0)) {
                        mCommandIdList.add(4005);
        }

    }

    @Override
    public void cleanUpResources() {
        // Both lists are built only at construction, so after cleanup the instance stays empty.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
