/*
 * Supplies the items of a menu titled by R.string.Title_SoundShotMode. The constructor builds a
 * list of two fixed command IDs and looks each one up in the activity's menu resource depot map.
 * Every match becomes a MenuResourceBundle appended to the inherited menu resource list. IDs
 * without an entry are logged and skipped, and cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SoundShotModeResourceData extends MenuResourceBase {
    private static final String TAG = "StoryShotModeResourceData";
    private ArrayList<Integer> mCommandIdList;
    private Camera mActivityContext;

    public SoundShotModeResourceData(Camera activityContext) {
        super(77, R.string.Title_SoundShotMode);
        // Allocated before initCommandIdList, which only adds to it.
        this.mCommandIdList = new ArrayList<Integer>();
        this.mActivityContext = activityContext;
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = this.mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // Skips any ID the map lacks, so the menu ends up with zero to two items.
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
     * The two IDs, in the order their items appear.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(5200);
        this.mCommandIdList.add(5201);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
