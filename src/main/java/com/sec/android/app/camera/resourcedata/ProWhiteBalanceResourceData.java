/*
 * Builds the white balance menu at construction from six fixed command IDs. It stores seven-slot
 * bundles with the depot's abbreviated title and content description, and logs and skips any ID
 * the depot lacks.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ProWhiteBalanceResourceData extends MenuResourceBase {

    private static final String TAG = "ProWhiteBalanceResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;


    public ProWhiteBalanceResourceData(Camera activityContext) {
        // Id 7501 is also the first command ID listed by ProModeMenuResourceData.
        super(7501, R.string.Title_WhiteBalance);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }

            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, resIDs.mAbbTitle, resIDs.mContentDescription);
            mMenuResource.add(bundle);
        }
    }
    
    /**
     * Items keep this add order, 903, 904, 902, 901, 907, 900, rather than numeric order, so
     * getItem and findBundle see them in this sequence.
     */
    private void initCommandIdList() {
        mCommandIdList.add(903);
        mCommandIdList.add(904);         
        mCommandIdList.add(902);
        mCommandIdList.add(901);
        mCommandIdList.add(907);
        mCommandIdList.add(900);
    }

    @Override
    public void cleanUpResources() {
        // Clears this class's own ID list, which hides the base class field of the same name.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
