/*
 * Builds the video collage type menu from thirteen command ids, one bundle each with icons, title
 * and list icon from ResourceIDMap. The abbreviated title and content description positions get 0.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class VideoCollageTypeResourceData extends MenuResourceBase {
    private ArrayList<Integer> mCommandIdList = new ArrayList<>();

    public VideoCollageTypeResourceData() {
        super(R.string.Title_ClipMovieType);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDSet = ResourceIDMap.get(commandId);
            // The fields of the looked-up set are read without a null check, so every id in the
            // list needs a ResourceIDMap entry.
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
     * The ids form runs by tens (6200 to 6202, 6210 to 6211, 6220 to 6223, 6230 to 6233), and the
     * menu shows them in this order.
     */
    private void initCommandIdList() {
        mCommandIdList.add(Integer.valueOf(6200));
        mCommandIdList.add(Integer.valueOf(6201));
        mCommandIdList.add(Integer.valueOf(6202));
        mCommandIdList.add(Integer.valueOf(6210));
        mCommandIdList.add(Integer.valueOf(6211));
        mCommandIdList.add(Integer.valueOf(6220));
        mCommandIdList.add(Integer.valueOf(6221));
        mCommandIdList.add(Integer.valueOf(6222));
        mCommandIdList.add(Integer.valueOf(6223));
        mCommandIdList.add(Integer.valueOf(6230));
        mCommandIdList.add(Integer.valueOf(6231));
        mCommandIdList.add(Integer.valueOf(6232));
        mCommandIdList.add(Integer.valueOf(6233));
    }
}
