/*
 * Builds the menu's MenuResourceBundles by mapping each command ID to its icon and title resource
 * IDs through the activity's menu resource depot. IDs with no mapping produce a log line and no
 * bundle. cleanUpResources clears the bundles and the IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ColorTuneResourceData extends MenuResourceBase {
    private static final String TAG = "ColorTuneResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ColorTuneResourceData(Camera activity) {
        super(14, R.string.Title_ColorTune);
        mActivityContext = activity;
        initCommandIdList();

        // Each ID produces one bundle in list order, so a complete map gives eight bundles.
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
        // Eight IDs that are not contiguous: 1904, 1906 and 1907 are not listed, so no bundle is
        // built for them even if the map holds them.
        mCommandIdList.add(1900);
        mCommandIdList.add(1901);
        mCommandIdList.add(1902);
        mCommandIdList.add(1903);
        mCommandIdList.add(1905);
        mCommandIdList.add(1908);
        mCommandIdList.add(1909);
        mCommandIdList.add(1910);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
