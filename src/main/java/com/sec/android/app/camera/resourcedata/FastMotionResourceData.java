/*
 * Builds the fast-motion menu entries from three fixed command IDs. Each ID is looked up in the
 * activity's menu resource depot; a resource set that is found becomes a six-argument bundle in
 * the inherited menu resource list, and a missing one is logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Fast Motion
 */
public class FastMotionResourceData extends MenuResourceBase {

    private static final String TAG = "RecordingModeFastMotionResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FastMotionResourceData(Camera activityContext) {
        super(5903, R.string.RM_FAST);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        // The ID list has to be filled first, because the loop below iterates it.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            // A missing ID loses only its own entry, and the remaining IDs are still built.
            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =
                new MenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        // After this the menu is empty, and only the constructor builds it again.
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(6003);
        mCommandIdList.add(6004);
        mCommandIdList.add(6005);
    }
}
