/*
 * Builds the entries of a camera resolution menu. A fixed list of command IDs is looked up in the
 * activity's resource depot map, and each hit becomes a bundle appended to the inherited menu
 * resource list. IDs with no map entry are logged and skipped. cleanUpResources empties both
 * lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;
import java.util.Iterator;

public class BackCameraContinuousResolutionResourceData extends MenuResourceBase {
    private static final String TAG = "BackCameraContinuousResolutionResourceData";
    private Camera mActivityContext;
    private ArrayList mCommandIdList = new ArrayList();

    public BackCameraContinuousResolutionResourceData(Camera activityContext) {
        super(4, R.string.Title_CameraResolution);
        this.mActivityContext = activityContext;
        // Must run before the loop below, which would otherwise iterate an empty list and leave
        // the menu empty.
        initCommandIdList();
        Iterator it = this.mCommandIdList.iterator();
        while (true) {
            if (!it.hasNext()) {
                return;
            }
            int commandID = ((Integer) it.next()).intValue();
            ResourceIDMap.ResourceIDSet ids = (ResourceIDMap.ResourceIDSet) this.mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandID);
            if (ids == null) {
                Log.secE("BackCameraContinuousResolutionResourceData", "Cannot find resource ID");
            } else {
                // Bundles are appended in command list order, so the menu order follows
                // initCommandIdList.
                MenuResourceBundle bundle = new MenuResourceBundle(ids.mNormal, ids.mPress, ids.mDim, commandID, ids.mTitle, 0, ids.mContentDescription);
                this.mMenuResource.add(bundle);
            }
        }
    }

    /**
     * Insertion order here sets the menu order, and a repeated ID would add a duplicate entry.
     */
    private void initCommandIdList() {
        this.mCommandIdList.add(Integer.valueOf(2304));
        this.mCommandIdList.add(Integer.valueOf(2306));
        this.mCommandIdList.add(Integer.valueOf(2339));
        this.mCommandIdList.add(Integer.valueOf(2313));
        this.mCommandIdList.add(Integer.valueOf(2315));
    }

    @Override
    public void cleanUpResources() {
        // After this the instance holds no entries, and only the constructor refills them.
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
