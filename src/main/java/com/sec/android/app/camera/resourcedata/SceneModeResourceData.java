/*
 * Builds the menu resource list for base id 2 from fourteen consecutive command ids, 500 through
 * 513. Each id is looked up in the activity's menu resource depot, and a MenuResourceBundle of its
 * normal, pressed, dimmed and title resources is appended to mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SceneModeResourceData extends MenuResourceBase {
    private static final String TAG = "SceneModeResourceData";

    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public SceneModeResourceData(Camera activityContext) {
        super(2, R.string.Title_SceneMode);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIdSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An id absent from the depot map produces a log line and no bundle; later ids are
            // still processed.
            if (resourceIdSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(resourceIdSet.mNormal, resourceIdSet.mPress,
                               resourceIdSet.mDim, resourceIdSet.mTitle, commandId);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    /**
     * The add order sets the order of bundles in mMenuResource, so 500 comes first and 513 last.
     */
    private void initCommandIdList() {
        mCommandIdList.add(500);
        mCommandIdList.add(501);
        mCommandIdList.add(502);
        mCommandIdList.add(503);
        mCommandIdList.add(504);
        mCommandIdList.add(505);
        mCommandIdList.add(506);
        mCommandIdList.add(507);
        mCommandIdList.add(508);
        mCommandIdList.add(509);
        mCommandIdList.add(510);
        mCommandIdList.add(511);
        mCommandIdList.add(512);
        mCommandIdList.add(513);
    }

    @Override
    public void cleanUpResources() {
        // The lists are filled only in the constructor, so the instance holds no entries after
        // this call.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
