/*
 * Builds the effect recorder menu from seven fixed command IDs. Each ID's normal, pressed, dimmed
 * and title resources come from the activity's menu resource depot and are wrapped in a bundle
 * appended to mMenuResource. Bundles are added in list order, so the menu shows entries in the
 * order initCommandIdList adds them. cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class EffectRecorderMenuResourceData extends MenuResourceBase
{
    private static final String    TAG            = "EffectRecorderMenuResourceData";
    private ArrayList<Integer>     mCommandIdList = new ArrayList<Integer>();
    private AbstractCameraActivity mActivityContext;

    public EffectRecorderMenuResourceData(AbstractCameraActivity activityContext)
    {
        super(3032, R.string.Title_EffectRecorder);

        mActivityContext = activityContext;

        // Fills the ID list first; the loop below reads it and would add nothing if it were still
        // empty.
        initCommandIdList();
        for (int commandId : mCommandIdList)
        {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // IDs missing from the depot map are logged and skipped, leaving a shorter menu
            // instead of a null bundle.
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
        // The order of these additions sets the order of entries in mMenuResource.
        mCommandIdList.add(4400);
        mCommandIdList.add(4401);
        mCommandIdList.add(4402);
        mCommandIdList.add(4403);
        mCommandIdList.add(4404);
        mCommandIdList.add(4405);
        mCommandIdList.add(4406);
    }
    
    @Override
    public void cleanUpResources()
    {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
