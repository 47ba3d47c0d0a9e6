/*
 * Supplies a fixed two-entry food blur type menu. initCommandIdList adds 6850 and 6851, and the
 * constructor turns each into a MenuResourceBundle using that id's own resource set.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FoodBlurTypeResourceData extends MenuResourceBase {
    /**
     * list for food blur type.
     */
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    /**
     * Constructor : food blur type.
     */
    public FoodBlurTypeResourceData() {
        super(R.string.food_blur_type_title);
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = ResourceIDMap.get(commandId);
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId,
                    resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    /**
     * These ids go into the list declared in this class, which hides the inherited field of the
     * same name; cleanUpResources clears this same list.
     */
    private void initCommandIdList() {
        mCommandIdList.add(6850);
        mCommandIdList.add(6851);
    }
}
