/*
 * Supplies the items of a menu titled by R.string.Title_Flash. The constructor lists three fixed
 * command IDs and resolves each one through the activity's menu resource depot map. For each
 * resolved ID it adds a MenuResourceBundle, without an abbreviated title, to the inherited menu
 * resource list. IDs that the map lacks are logged and skipped, and cleanUpResources clears both
 * lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class CoverCameraFlashModeResourceData extends MenuResourceBase {
    private static final String TAG = "CoverCameraFlashModeResourceData";
    /**
     * Private copy of the activity, set in the constructor before the lookup loop reads it.
     */
    private Camera mActivityContext;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CoverCameraFlashModeResourceData(Camera activityContext) {
        super(9008, R.string.Title_Flash);
        this.mActivityContext = activityContext;
        // Fills the IDs before iterating. The order of the add calls becomes the order of the
        // items.
        initCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            stResIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            // Null means the depot has no icons or title for this ID. That item is left out, so
            // the menu can end up with fewer than three entries.
            if (stResIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(stResIDSet.mNormal, stResIDSet.mPress, stResIDSet.mDim,
                        iCommandIdCurr, stResIDSet.mTitle, 0);
                this.mMenuResource.add(menuResourceBundle);
            }
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(613);
        mCommandIdList.add(614);
        mCommandIdList.add(615);
    }

    @Override
    public void cleanUpResources() {
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
