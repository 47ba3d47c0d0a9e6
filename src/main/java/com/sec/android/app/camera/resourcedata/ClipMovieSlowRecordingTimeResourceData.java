/*
 * Builds MenuResourceBundles for three command IDs from the icon, title and list-normal IDs held
 * in the activity's menu resource depot. IDs that have no mapping are logged and skipped.
 * cleanUpResources clears both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ClipMovieSlowRecordingTimeResourceData extends MenuResourceBase {
    private static final String TAG = "ClipMovieSlowRecordingTimeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ClipMovieSlowRecordingTimeResourceData(Camera activity) {
        // Uses the same title string as ClipMovieRecordingTimeResourceData, so the two differ only
        // in the first argument (133 here, 132 there) and in the IDs they list.
        super(133, R.string.Title_ClipMovieRecordingTime);
        mActivityContext = activity;
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            // The trailing resIDs.mListNormal is the same extra argument that the other clip movie
            // menus pass.
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0, 0, resIDs.mListNormal);
            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // Holds 6241 to 6243, the same IDs as ClipMovieRecordingTimeResourceData minus 6240, so
        // this menu has at most three bundles.
        mCommandIdList.add(6241);
        mCommandIdList.add(6242);
        mCommandIdList.add(6243);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
