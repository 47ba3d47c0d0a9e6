/*
 * Builds a three-entry recording time menu for video collage. It uses the same entries as
 * VideoCollageRecTimeResourceData without the first id, 6240, and the same title and bundle
 * layout.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VideoCollageSlowRecTimeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<>();

    public VideoCollageSlowRecTimeResourceData() {
        super(R.string.Title_ClipMovieRecordingTime);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
            // Uses the same eight-argument form as the other collage menus, with 0 for the
            // abbreviated title and content description.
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
     * Order matches the other recording time menu, so the shared entries appear in the same
     * sequence in both.
     */
    private void initCommandIdList() {
        mCommandIdList.add(Integer.valueOf(6241));
        mCommandIdList.add(Integer.valueOf(6242));
        mCommandIdList.add(Integer.valueOf(6243));
    }
}
