/*
 * Turns four command IDs into MenuResourceBundles using the icon and title IDs from the activity's
 * menu resource depot. IDs missing from that map are logged and left out. These bundles use the
 * longer constructor, which also takes the list-normal resource. cleanUpResources empties both
 * lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ClipMovieRecordingTimeResourceData extends MenuResourceBase {
    private static final String TAG = "ClipMovieRecordingTimeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ClipMovieRecordingTimeResourceData(Camera activity) {
        super(132, R.string.Title_ClipMovieRecordingTime);
        mActivityContext = activity;
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            // Unlike the six-argument form, this call adds two zero arguments and then
            // resIDs.mListNormal, so the ResourceIDSet for each ID is expected to carry that field
            // too.
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0, 0, resIDs.mListNormal);
            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // IDs 6240 to 6243 in ascending order. ClipMovieSlowRecordingTimeResourceData reuses the
        // last three of them.
        mCommandIdList.add(6240);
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
