/*
 * Builds the recording mode menu. The list always holds the first command ID, and it holds a
 * second ID only when camera settings report that the video call preset is not selected. Each ID's
 * normal, pressed, dimmed and title resources from the activity's menu resource depot become one
 * bundle in mMenuResource. cleanUpResources empties both lists and drops the activity reference.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class RecordingModeResourceData extends MenuResourceBase
{
    private static final String    TAG            = "RecordingModeResourceData";
    private ArrayList<Integer>     mCommandIdList = new ArrayList<Integer>();
    private AbstractCameraActivity mActivityContext;

    public RecordingModeResourceData(AbstractCameraActivity activityContext)
    {
        super(3001, R.string.Title_RecordingMode);

        // Must be set before initCommandIdList, which reads camera settings through this field.
        mActivityContext = activityContext;

        initCommandIdList();
        for (int commandId : mCommandIdList)
        {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Logs and skips IDs with no depot entry, so the menu just gets fewer items.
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
        // Added unconditionally, so the menu has at least this entry when its resources exist.
        mCommandIdList.add(3100);
        
        // the second recording mode is not offered while the video call preset is selected
        if (!mActivityContext.getCameraSettings().isVideocallPresetSelected())
            mCommandIdList.add(3101);
    }
    
    @Override
    public void cleanUpResources()
    {
        mMenuResource.clear();
        mCommandIdList.clear();
        // After this the object cannot be rebuilt from the activity; initCommandIdList would fail
        // if it were called again.
        mActivityContext = null;
    }
}
