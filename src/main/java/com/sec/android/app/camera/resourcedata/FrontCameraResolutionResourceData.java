/*
 * Builds the front camera picture size menu from five fixed command IDs, each looked up in the
 * activity's menu resource depot. Resource sets that are found become bundles carrying the
 * list-normal icon, and missing ones are logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Picture size
 */
public class FrontCameraResolutionResourceData extends MenuResourceBase {

    private static final String TAG = "FrontCameraResolutionResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FrontCameraResolutionResourceData(Camera activityContext) {
        super(101, R.string.Title_Front_CameraResolution);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            // Uses the eight-argument bundle so that the list-normal icon is included.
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
        // Both lists end empty, and only the constructor fills them.
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        // Insertion order sets bundle order, so 2344 comes first and 2315 last, whatever their
        // numeric order.
        mCommandIdList.add(2344);
        mCommandIdList.add(2312);
        mCommandIdList.add(2343);
        mCommandIdList.add(2313);
        mCommandIdList.add(2315);
    }
}
