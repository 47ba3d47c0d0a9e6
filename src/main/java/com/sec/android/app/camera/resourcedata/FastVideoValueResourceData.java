/*
 * Supplies the items of a menu titled by R.string.fast_video. The constructor creates an ID list,
 * fills it with four fixed command IDs, and resolves each through the activity's menu resource
 * depot map. Every match becomes a MenuResourceBundle in the inherited menu resource list, in the
 * same order as the IDs. Unresolved IDs are logged through the secutil Log and skipped, and
 * cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.secutil.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class FastVideoValueResourceData extends MenuResourceBase {
    private static final String TAG = "FastVideoValueResourceData";
    /**
     * Assigned in the constructor rather than where it is declared, so it must exist before
     * initCommandIdList runs.
     */
    private ArrayList<Integer> mCommandIdList;
    private Camera mActivityContext;

    public FastVideoValueResourceData(Camera activityContext) {
        super(138, R.string.fast_video);
        // Created first, because initCommandIdList adds to this list and would dereference null
        // without it.
        this.mCommandIdList = new ArrayList<Integer>();
        this.mActivityContext = activityContext;
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = this.mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // A null set means no resources exist for this ID. The ID is skipped, so up to four
            // items may result.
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
     * Four IDs, listed in the order the items appear.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(143);
        this.mCommandIdList.add(144);
        this.mCommandIdList.add(145);
        this.mCommandIdList.add(146);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
