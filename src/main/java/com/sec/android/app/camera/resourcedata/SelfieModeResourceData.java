/*
 * Supplies the items of a menu titled by R.string.selfie_mode_palm. The constructor builds a list
 * of two command IDs and looks each up in the activity's menu resource depot map. It appends a
 * MenuResourceBundle for every hit to the inherited menu resource list. Misses are logged and
 * skipped, and cleanUpResources clears both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SelfieModeResourceData extends MenuResourceBase {
    private static final String TAG = "SelfieModeResourceData";
    private ArrayList<Integer> mCommandIdList;
    private Camera mActivityContext;

    public SelfieModeResourceData(Camera activityContext) {
        super(84, R.string.selfie_mode_palm);
        // Allocated ahead of initCommandIdList, which fills it.
        this.mCommandIdList = new ArrayList<Integer>();
        this.mActivityContext = activityContext;
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = this.mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // When the depot has no set for this ID, the ID is skipped and the other one is still
            // processed.
            if (stResIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(stResIDSet.mNormal, stResIDSet.mPress, stResIDSet.mDim,
                        iCommandIdCurr, stResIDSet.mTitle, 0);
                this.mMenuResource.add(menuResourceBundle);
            }
        }
    }

    /**
     * The higher ID is added first, so its item comes first in the menu.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(5504);
        this.mCommandIdList.add(5503);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
