/*
 * Supplies the items of a menu titled by R.string.virtual_key. The constructor creates a list of
 * two fixed command IDs and resolves each against the map of the activity's menu resource depot.
 * Each match is wrapped in a MenuResourceBundle and appended to the inherited menu resource list.
 * Unmatched IDs are logged and left out, and cleanUpResources clears the bundles and IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SideTouchResourceData extends MenuResourceBase {
    private static final String TAG = "SideTouchResourceData";
    private ArrayList<Integer> mCommandIdList;
    private Camera mActivityContext;

    public SideTouchResourceData(Camera activityContext) {
        super(112, R.string.virtual_key);
        // Created before initCommandIdList, which appends without allocating.
        this.mCommandIdList = new ArrayList<Integer>();
        this.mActivityContext = activityContext;
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = this.mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // A null set means no resources are registered for this ID. The item is omitted rather
            // than built from null fields.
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
     * Two IDs, in display order.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(6700);
        this.mCommandIdList.add(6701);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
