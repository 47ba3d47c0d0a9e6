/*
 * Builds the metering menu entries: the constructor fills a fixed command ID list, looks each ID
 * up in the activity's menu resource depot, and adds a bundle for every resource set it finds,
 * logging and skipping IDs that have none.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Exposure metering
 */
public class ExposuremeterResourceData extends MenuResourceBase {

    private static final String TAG = "ExposuremeterResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public ExposuremeterResourceData(Camera activityContext) {
        super(11, R.string.Title_Metering);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        // This must run before the loop, which reads the ID list to build the bundles.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =
                new MenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0, 0, resIDs.mListNormal);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        // Both lists are left empty, and only the constructor fills them.
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(1200);
        mCommandIdList.add(1202);
        // Bundles are added in this order, so 1202 comes before 1201 in the menu resource list.
        mCommandIdList.add(1201);
    }
}
