/*
 * Builds a fixed two-item menu for command IDs 5500 and 5501 at construction. Each ID is looked up
 * in the menu resource depot and stored as a six-slot bundle whose abbreviated title slot is 0.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class GestureControlModeResourceData extends MenuResourceBase {

    private static final String TAG = "GestureControlModeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    /**
     * Hides the base class's mActivityContext, which the two-argument super call leaves null.
     */
    private Camera mActivityContext;

    public GestureControlModeResourceData(Camera activityContext) {
        super(84, R.string.Title_GestureControl);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            // With slot five set to 0, getAbbTitleId falls back to the title, and
            // getContentDescriptionId returns 0 because the bundle has only six slots.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(5500);
        mCommandIdList.add(5501);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
