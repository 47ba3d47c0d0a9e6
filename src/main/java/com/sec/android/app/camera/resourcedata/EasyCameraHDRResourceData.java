/*
 * Supplies the items of a menu titled by R.string.Title_HDR. The constructor calls
 * initCommandIdList to load two command IDs. It then resolves each ID through the activity's menu
 * resource depot map and appends one MenuResourceBundle per match to the inherited menu resource
 * list. IDs without a map entry are logged and dropped, and cleanUpResources clears the bundles
 * and IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class EasyCameraHDRResourceData extends MenuResourceBase {
    private static final String TAG = "EasyCameraHDRResourceData";
    /**
     * Activity reference kept by this class and used for the depot lookup.
     */
    private Camera mActivityContext;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public EasyCameraHDRResourceData(Camera activityContext) {
        super(3011, R.string.Title_HDR);
        this.mActivityContext = activityContext;
        // Although initCommandIdList is declared further down the class, it runs here, before the
        // loop that reads its IDs.
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // When the map lacks an ID, nothing is added for it and the remaining IDs are still
            // processed.
            if (stResIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(stResIDSet.mNormal, stResIDSet.mPress, stResIDSet.mDim,
                        iCommandIdCurr, stResIDSet.mTitle, 0);
                mMenuResource.add(menuResourceBundle);
            }
        }
    }

    @Override
    public void cleanUpResources() {
        // Clears both lists, leaving the menu without items.
        mMenuResource.clear();
        this.mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(1310);
        mCommandIdList.add(1311);
    }
}
