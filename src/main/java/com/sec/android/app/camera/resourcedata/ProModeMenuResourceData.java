/*
 * Builds a three-item menu at construction, turning command IDs 7501, 7502 and 7500 into six-slot
 * bundles from the menu resource depot and skipping any ID the depot lacks.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ProModeMenuResourceData extends MenuResourceBase {

    private static final String TAG = "ProModeMenuResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;


    public ProModeMenuResourceData(Camera activityContext) {
        super(114, R.string.Title_Metering);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }

            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /**
     * These three IDs equal the ids that ProWhiteBalanceResourceData, ProISOResourceData and
     * ProExposureValueResourceData give their base, and the items keep this add order rather than
     * numeric order.
     */
    private void initCommandIdList() {
        mCommandIdList.add(7501);
        mCommandIdList.add(7502);
        mCommandIdList.add(7500);
    }    
    
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
