/*
 * Supplies the items of a menu titled by R.string.selfie_continuous. The constructor creates a
 * list of five fixed command IDs and resolves each one through the map of the activity's menu
 * resource depot. Each resolved ID becomes a MenuResourceBundle, holding icons and a title, in the
 * inherited menu resource list. Unresolved IDs are logged through the secutil Log and skipped, and
 * cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.secutil.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class SelfieContinuousValueResourceData extends MenuResourceBase {
    private static final String TAG = "SelfieContinuousValueResourceData";
    private ArrayList<Integer> mCommandIdList;
    private Camera mActivityContext;

    public SelfieContinuousValueResourceData(Camera activityContext) {
        super(125, R.string.selfie_continuous);
        // Must exist before initCommandIdList appends to it.
        this.mCommandIdList = new ArrayList<Integer>();
        this.mActivityContext = activityContext;
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = this.mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // A missing entry is logged and skipped. For example, if one of the five IDs has no
            // set in the map, four items result.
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
     * Five consecutive IDs, added in ascending order, which is also the order of the items.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(128);
        this.mCommandIdList.add(129);
        this.mCommandIdList.add(130);
        this.mCommandIdList.add(131);
        this.mCommandIdList.add(132);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
