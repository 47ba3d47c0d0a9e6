/*
 * Builds the rear camera's recording mode menu by resolving command ids through the activity's
 * menu resource depot into bundles; the list built here holds only command 3100.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackCameraRecordingModeResourceData extends MenuResourceBase {

    private static final String TAG = "BackCameraRecordingModeResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public BackCameraRecordingModeResourceData(Camera activityContext) {
        super(3000 , R.string.Title_RecordingMode);        
        mActivityContext = activityContext;
        initCommandIdList();

        for(int id : mCommandIdList) {
            // Ids missing from the depot's map are logged and skipped, so the menu can come out
            // empty.
            ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                Log.secE(TAG,"Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =  new MenuResourceBundle(resourceSet.mNormal,
                resourceSet.mPress,
                resourceSet.mDim,
                id,
                resourceSet.mTitle,
                0);
            mMenuResource.add(bundle);
        }        
    }
    
    private void initCommandIdList(){
        mCommandIdList.add(3100);  //Single
        
        if(mActivityContext.getCameraSettings().getAttachMode()!= 8){
        }                
    }
    
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
        // With the activity reference cleared, this instance cannot resolve ids again, so the menu
        // has to be rebuilt with a new object.
        mActivityContext = null;
    }
    
}
