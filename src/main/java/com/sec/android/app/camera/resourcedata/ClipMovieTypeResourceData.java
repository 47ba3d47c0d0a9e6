/*
 * Fills the menu bundle list from nine command IDs, looking up the icon, title and list-normal
 * resources for each in the activity's depot. Any ID without an entry is logged and skipped.
 * cleanUpResources empties the bundles and the ID list.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ClipMovieTypeResourceData extends MenuResourceBase {
    private static final String TAG = "ClipMovieTypeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ClipMovieTypeResourceData(Camera activity) {
        super(131, R.string.Title_ClipMovieType);
        mActivityContext = activity;
        initCommandIdList();
        // The loop keeps list order, so 6200 becomes the first bundle and 6232 the last, minus any
        // ID whose lookup returned null.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0, 0, resIDs.mListNormal);
            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // The nine IDs come in four numeric groups: 6200, then 6210 to 6211, 6220 to 6222 and 6230
        // to 6232.
        mCommandIdList.add(6200);
        mCommandIdList.add(6210);
        mCommandIdList.add(6211);
        mCommandIdList.add(6220);
        mCommandIdList.add(6221);
        mCommandIdList.add(6222);

        mCommandIdList.add(6230);
        mCommandIdList.add(6231);
        mCommandIdList.add(6232);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
