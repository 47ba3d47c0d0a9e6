/*
 * Builds a fixed menu of six command IDs. For each ID it looks up the normal, pressed and dim
 * icons, the title and the content description in the activity's menu resource depot. IDs that the
 * depot lacks are logged and left out.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraNightResolutionResourceData extends MenuResourceBase {

    private static final String TAG = "BackCameraNightResolutionResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext  = null;

    public BackCameraNightResolutionResourceData(Camera activity) {
        super(4, R.string.Title_CameraResolution);
        mActivityContext = activity;
        initCommandIdList();

        // Menu order follows mCommandIdList, so the filled list must be in place before this loop
        // runs.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle = new MenuResourceBundle(
                    resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId, resIDs.mTitle, 0, resIDs.mContentDescription);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        // The order of these additions is the order the items appear in the menu.
        mCommandIdList.add(2304);

        mCommandIdList.add(2306);
        mCommandIdList.add(2339);
        mCommandIdList.add(2313);
        mCommandIdList.add(2315);
        mCommandIdList.add(2325);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists and keeps the activity reference.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
