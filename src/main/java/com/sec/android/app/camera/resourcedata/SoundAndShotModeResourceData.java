/*
 * Turns a fixed pair of command IDs into submenu entries. Each ID is looked up in the activity's
 * menu resource depot, and every set that is found is added to the inherited mMenuResource list as
 * a MenuResourceBundle, in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SoundAndShotModeResourceData extends MenuResourceBase {
    private static final String TAG = "SoundAndShotModeResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public SoundAndShotModeResourceData(Camera context) {
        super(77, R.string.Title_Sound_and_Shot_Mode);

        mActivityContext = context;
        // This must precede the loop, since the loop iterates the list this call fills.
        initCommandIdList();

        for (int commandId : mCommandIdList) {

            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Lookups that return null are logged and skipped, which leaves fewer than two
            // entries.
            if (resourceIds == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            // Uses the eight-argument bundle form. It passes two zeros and the set's mListNormal
            // resource after the title.
            MenuResourceBundle toggleResource = new MenuResourceBundle(resourceIds.mNormal,
                resourceIds.mPress, resourceIds.mDim, commandId, resourceIds.mTitle, 0,
                0, resourceIds.mListNormal);

            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs, in display order
    private void initCommandIdList() {
        mCommandIdList.add(5200);
        mCommandIdList.add(5201);
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists; afterwards the object holds no entries.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
