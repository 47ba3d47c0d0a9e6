/*
 * Builds the flash menu entries: a fixed list of three command IDs is looked up in the activity's
 * menu resource depot, and each resource set found becomes a bundle in the inherited menu resource
 * list, in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Flash
 */
public class FlashModeResourceData extends MenuResourceBase {

    private static final String TAG = "FlashModeResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FlashModeResourceData(Camera activityContext) {
        super(3, R.string.Title_Flash);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            // An ID absent from the resource map is logged and dropped, so the menu may hold fewer
            // than three entries.
            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =
                new MenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        // Both lists are left empty, and nothing but the constructor fills them again.
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(600);
        mCommandIdList.add(601);
        mCommandIdList.add(602);
    }
}
