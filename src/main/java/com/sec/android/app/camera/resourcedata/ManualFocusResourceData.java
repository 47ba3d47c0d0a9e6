/*
 * Builds a two-item menu from command IDs 1500 and 1501 at construction. Each depot entry becomes
 * a seven-slot bundle, and IDs the depot lacks are logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ManualFocusResourceData extends MenuResourceBase {

    private static final String TAG = "ManualFocusValueResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ManualFocusResourceData(Camera activityContext) {
        super(81, R.string.Title_Manual_Focus_TTS);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }

            // Passes the depot's abbreviated title and content description, so getAbbTitleId
            // returns the abbreviated title unless it is 0, and getContentDescriptionId returns
            // the depot's value.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, resIDs.mAbbTitle, resIDs.mContentDescription);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(1500);
        mCommandIdList.add(1501);
    }    
    
    @Override
    public void cleanUpResources() {
        // Clears this class's own ID list, which hides the base field of the same name.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
