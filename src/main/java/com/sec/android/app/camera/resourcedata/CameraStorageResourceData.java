/*
 * Builds the storage menu's entries. The constructor fills a fixed list of command IDs, then looks
 * up each ID's normal, pressed, dimmed and title resources in the activity's menu resource depot.
 * Each ID that has resources becomes one bundle in mMenuResource. cleanUpResources empties both
 * lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CameraStorageResourceData extends MenuResourceBase
{
    private static final String                 TAG           = "StorageResourceData";
    private AbstractCameraActivity              mActivityContext;
    private ArrayList<Integer>                  mCommandIdList = new ArrayList<Integer>();

    public CameraStorageResourceData(AbstractCameraActivity activityContext)
    {
        super(22, R.string.Title_Storage);
        
        mActivityContext = activityContext;
        // Must run before the loop, because mCommandIdList starts empty and the loop would then
        // add nothing.
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An ID with no entry in the depot map is logged and skipped, so the menu just has
            // fewer items rather than failing.
            if (resIDs == null) {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }

            // The command ID travels with its resources so a selected item can be matched back to
            // its command.
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, resIDs.mTitle, commandId);
            mMenuResource.add(bundle);
        }
    }
    
    private void initCommandIdList()
    {
        mCommandIdList.add(2200);
        mCommandIdList.add(2201);
    }

    @Override
    public void cleanUpResources()
    {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
