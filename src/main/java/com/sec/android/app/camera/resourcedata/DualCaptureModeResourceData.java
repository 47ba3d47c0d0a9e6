/*
 * Supplies the items of a menu titled by R.string.dual. The constructor puts two fixed command IDs
 * into a list, looks each up in the map of the activity's menu resource depot, and turns every
 * match into a MenuResourceBundle. Each bundle takes normal, pressed and dimmed resources plus a
 * title, and is stored in the inherited menu resource list. Unmatched IDs are only logged, and
 * cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class DualCaptureModeResourceData extends MenuResourceBase {
    private static final String TAG = "DualCaptureModeResourceData";
    /**
     * Activity reference stored by the constructor; the lookup below reads the depot through it.
     */
    private Camera mActivityContext;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public DualCaptureModeResourceData(Camera activityContext) {
        super(94, R.string.dual);
        this.mActivityContext = activityContext;
        // Has to run before the iterator is taken, because the loop walks whatever IDs are present
        // at that moment.
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // Skipping a missing ID keeps the constructor from building a bundle out of a null
            // set.
            if (stResIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(stResIDSet.mNormal, stResIDSet.mPress, stResIDSet.mDim,
                        iCommandIdCurr, stResIDSet.mTitle, 0);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    /**
     * Two IDs, added in display order.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(6500);
        this.mCommandIdList.add(6501);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
