/*
 * Assembles the menu entries for base value 63, titled by R.string.SM_BURST, by resolving two
 * command IDs through the activity's menu resource depot into MenuResourceBundles.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BurstModeResourceData extends MenuResourceBase {

    private final static String TAG = "BurstModeResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public BurstModeResourceData(Camera activityContext) {
        super(63, R.string.SM_BURST);

        mActivityContext = activityContext;
        // Must come before the loop; otherwise there are no IDs to resolve.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A null set is logged and skipped instead of being added.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            // The command ID is stored in the bundle alongside its resources.
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    private void initCommandIdList() {

        mCommandIdList.add(4500);
        mCommandIdList.add(4501);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists; the constructor is the only place in this class that fills them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
