/*
 * Builds the front camcorder effects menu from four fixed command IDs. For each ID it takes the
 * normal, pressed, dimmed and title resources from the activity's menu resource depot and appends
 * one bundle to mMenuResource, in list order. cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class FrontCamcorderEffectResourceData extends MenuResourceBase
{
    private static final String    TAG            = "FrontCamcorderEffectResourceData";
    private ArrayList<Integer>     mCommandIdList = new ArrayList<Integer>();
    private AbstractCameraActivity mActivityContext;

    public FrontCamcorderEffectResourceData(AbstractCameraActivity activityContext)
    {
        super(3008, R.string.Title_Effects);

        mActivityContext = activityContext;

        // Must come before the loop; the ID list is empty until this call fills it.
        initCommandIdList();
        for (int commandId : mCommandIdList)
        {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Logs and skips any ID absent from the depot map, so that ID simply gets no menu
            // entry.
            if (resIDs == null)
            {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    resIDs.mTitle, commandId);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList()
    {
        // Entries appear in mMenuResource in the order these IDs are added.
        mCommandIdList.add(1009);
        mCommandIdList.add(1010);
        mCommandIdList.add(1011);
        mCommandIdList.add(1012);
    }
    
    @Override
    public void cleanUpResources()
    {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
