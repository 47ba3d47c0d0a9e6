/*
 * Turns three command IDs into MenuResourceBundles using the icon and title resource IDs stored
 * for them in the activity's menu resource depot. IDs with no entry are logged and dropped.
 * cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class EasyCameraFlashModeResourceData extends MenuResourceBase {
    private static final String TAG = "EasyCameraFlashModeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public EasyCameraFlashModeResourceData(Camera activity) {
        super(3012, R.string.Title_Flash);
        mActivityContext = activity;
        initCommandIdList();
        // With all three IDs mapped, the bundles come out as 610, 611 and 612. A missing one is
        // simply absent.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);

            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // Three consecutive IDs, 610 to 612.
        mCommandIdList.add(610);
        mCommandIdList.add(611);
        mCommandIdList.add(612);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
