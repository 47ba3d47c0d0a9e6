/*
 * Builds the exposure value menu at construction. initCommandIdList asks the engine for its
 * exposure compensation step and picks either a fine list of 41 consecutive command IDs or a
 * coarse list of five. Each ID is then looked up in the menu resource depot, missing ones are
 * logged and skipped, and the rest become six-slot bundles with the abbreviated-title slot set to
 * 0.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class ProExposureValueResourceData extends MenuResourceBase {

    private static final String TAG = "ProExposureValueResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    /**
     * Hides the base class's mActivityContext. It must be set before initCommandIdList, which
     * reads the engine through it.
     */
    private Camera mActivityContext;

    public ProExposureValueResourceData(Camera activityContext) {
        // Id 7500 is also one of the command IDs listed by ProModeMenuResourceData.
        super(7500, R.string.Title_ExposureValue);

        mActivityContext = activityContext;
        initCommandIdList();

        for(int commandId : mCommandIdList){

            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;

            }

            // The trailing 0 fills slot five, so getAbbTitleId returns the title and
            // getContentDescriptionId returns 0.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);

        }
    }
    
    /**
     * When Util.floatEquals finds the step equal to 0.1, the list is every ID from 3600 to 3640,
     * 41 in all. Any other step gives 3600, 3610, 3620, 3630 and 3640, every tenth ID of the fine
     * list, so both lists share the same first, middle and last IDs. The engine must already be
     * reachable when the constructor runs.
     */
    private void initCommandIdList() {

        // Coarse steps unless the exposure compensation step is 0.1
        if( !Util.floatEquals(mActivityContext.getEngine().getExposureCompensationStep(), 0.1F) ) {
            mCommandIdList.add(3600);
            mCommandIdList.add(3610);
            mCommandIdList.add(3620);            
            mCommandIdList.add(3630);
            mCommandIdList.add(3640);
        }
        else{

            mCommandIdList.add(3600);
            mCommandIdList.add(3601);
            mCommandIdList.add(3602);
            mCommandIdList.add(3603);
            mCommandIdList.add(3604);
            mCommandIdList.add(3605);
            mCommandIdList.add(3606);
            mCommandIdList.add(3607);
            mCommandIdList.add(3608);
            mCommandIdList.add(3609);
            mCommandIdList.add(3610);        
            mCommandIdList.add(3611);
            mCommandIdList.add(3612);
            mCommandIdList.add(3613);
            mCommandIdList.add(3614);
            mCommandIdList.add(3615);
            mCommandIdList.add(3616);
            mCommandIdList.add(3617);
            mCommandIdList.add(3618);
            mCommandIdList.add(3619);

            mCommandIdList.add(3620);

            mCommandIdList.add(3621);
            mCommandIdList.add(3622);
            mCommandIdList.add(3623);
            mCommandIdList.add(3624);
            mCommandIdList.add(3625);
            mCommandIdList.add(3626);
            mCommandIdList.add(3627);
            mCommandIdList.add(3628);
            mCommandIdList.add(3629);
            mCommandIdList.add(3630);
            mCommandIdList.add(3631);
            mCommandIdList.add(3632);
            mCommandIdList.add(3633);
            mCommandIdList.add(3634);
            mCommandIdList.add(3635);
            mCommandIdList.add(3636);
            mCommandIdList.add(3637);
            mCommandIdList.add(3638);
            mCommandIdList.add(3639);
            mCommandIdList.add(3640);
        
        }
    }    
    
    @Override
    public void cleanUpResources() {
        // Clears this class's own ID list, not the base class's field of the same name.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
