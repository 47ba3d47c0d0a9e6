/*
 * Builds the ISO menu at construction. initCommandIdList fixes the ID order, each ID is looked up
 * in the menu resource depot, and missing ones are logged and skipped. The rest become six-slot
 * bundles with no abbreviated title.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ISOResourceData extends MenuResourceBase {

    private static final String TAG = "ISOResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;


    public ISOResourceData(Camera activityContext) {
        super(10, R.string.Title_ISO);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){

            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }

            
            // The trailing 0 fills the abbreviated-title slot, so getAbbTitleId returns the title
            // for these items.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);
            
            mMenuResource.add(bundle);
        }
    }

    /**
     * Both string tests compare constants, so the resulting order is always 1105, 1104, 1103,
     * 1102, 1100.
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
