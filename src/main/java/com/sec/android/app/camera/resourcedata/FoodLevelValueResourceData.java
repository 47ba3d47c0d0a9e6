/*
 * Builds the food-level menu from a single command ID, 128, which is also the ID passed to the
 * base class. Its resource set from the depot becomes one bundle that carries the list-normal
 * icon; if the lookup fails, no bundle is added.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Food level setting
 */
public class FoodLevelValueResourceData extends MenuResourceBase {

    private static final String TAG = "FoodLevelValueResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FoodLevelValueResourceData(Camera activityContext) {
        super(128, R.string.SM_FOOD);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            // On a failed lookup the log entry is the only trace, and the menu stays empty.
            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =
                new MenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0, 0, resIDs.mListNormal);
            mMenuResource.add(bundle);
        }
    }

    /**
     * The constructor relies on this running before its loop.
     */
    private void initCommandIdList() {
        mCommandIdList.add(128);
    }
}
