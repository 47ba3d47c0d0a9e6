/*
 * Builds the recording time choices for video collage: four entries in list order, each with
 * icons, title and list icon from ResourceIDMap. The abbreviated title and content description
 * positions get 0.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VideoCollageRecTimeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<>();

    public VideoCollageRecTimeResourceData() {
        super(R.string.Title_ClipMovieRecordingTime);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
            // Any id added to initCommandIdList needs a ResourceIDMap entry, because its fields
            // are read without a null check.
            MenuResourceBundle resourceBundle = new MenuResourceBundle(resIDSet.mNormal, resIDSet.mPress, resIDSet.mDim, commandId, resIDSet.mTitle, 0, 0, resIDSet.mListNormal);
            mMenuResource.add(resourceBundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    /**
     * VideoCollageSlowRecTimeResourceData lists these same ids without 6240, so changes here do
     * not carry over to it.
     */
    private void initCommandIdList() {
        mCommandIdList.add(Integer.valueOf(6240));
        mCommandIdList.add(Integer.valueOf(6241));
        mCommandIdList.add(Integer.valueOf(6242));
        mCommandIdList.add(Integer.valueOf(6243));
    }
}
