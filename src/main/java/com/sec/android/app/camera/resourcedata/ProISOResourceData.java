/*
 * Builds the ISO menu at construction in the same command ID order as ISOResourceData, but stores
 * seven-slot bundles that carry the depot's abbreviated title and content description. IDs missing
 * from the depot are logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ProISOResourceData extends MenuResourceBase {

    private static final String TAG = "ProISOResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;


    public ProISOResourceData(Camera activityContext) {
        // Id 7502 matches one of the command IDs listed by ProModeMenuResourceData.
        super(7502, R.string.Title_ISO);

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
     * Both string tests compare constants, so the list is always 1105, 1104, 1103, 1102, 1100, in
     * that order.
     */
    private void initCommandIdList() {
        
        if( "800".equals("800") ) {
            mCommandIdList.add(1105);
        }
        
        
        if( "800".equals("1600") ) {
            mCommandIdList.add(1107);
            mCommandIdList.add(1105);
        }
        mCommandIdList.add(1104);
        mCommandIdList.add(1103);
        mCommandIdList.add(1102);
        mCommandIdList.add(1100);
    }     
    
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
