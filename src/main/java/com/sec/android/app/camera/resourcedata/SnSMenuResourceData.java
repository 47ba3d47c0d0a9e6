/*
 * Builds the shoot-and-share menu from two fixed command IDs. Each ID's normal, pressed, dimmed
 * and title resources are looked up in the activity's menu resource depot and appended as one
 * bundle to mMenuResource, in list order. cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SnSMenuResourceData extends MenuResourceBase
{
    private static final String    TAG            = "SnSMenuResourceData";
    private ArrayList<Integer>     mCommandIdList = new ArrayList<Integer>();
    private AbstractCameraActivity mActivityContext;

    public SnSMenuResourceData(AbstractCameraActivity activityContext)
    {
        super(53, R.string.Title_ShootAndShare);

        mActivityContext = activityContext;

        // Fills the ID list the loop depends on; called before the loop, it leaves the list
        // non-empty.
        initCommandIdList();
        for (int commandId : mCommandIdList)
        {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // IDs missing from the depot map are logged and skipped rather than added as empty
            // bundles.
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
        mCommandIdList.add(55);
        mCommandIdList.add(57);
    }
    
    @Override
    public void cleanUpResources()
    {
        // Both lists are cleared; nothing here repopulates them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
