/*
 * Builds the HDR menu from two fixed command IDs. Each ID's normal, pressed, dimmed and title
 * resources are looked up in the activity's menu resource depot and wrapped in one bundle appended
 * to mMenuResource. cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class HDRMenuResourceData extends MenuResourceBase
{
    private static final String    TAG            = "HDRMenuResourceData";
    private ArrayList<Integer>     mCommandIdList = new ArrayList<Integer>();
    private AbstractCameraActivity mActivityContext;

    public HDRMenuResourceData(AbstractCameraActivity activityContext)
    {
        super(60, R.string.Title_HDR);

        mActivityContext = activityContext;

        // Populates the IDs the loop iterates; without it the menu stays empty.
        initCommandIdList();
        for (int commandId : mCommandIdList)
        {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing depot entry is logged and skipped, so the menu can end up with one or zero
            // items.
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
        mCommandIdList.add(4100);
        mCommandIdList.add(4101);
    }
    
    @Override
    public void cleanUpResources()
    {
        // Clearing both lists leaves the object empty; it is not refilled here.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
