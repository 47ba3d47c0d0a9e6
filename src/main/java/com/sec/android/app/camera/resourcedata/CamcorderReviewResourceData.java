/*
 * Supplies the option entries for a two-ID group, 1903 and 1904. The constructor resolves each ID
 * through the activity's menu resource depot, builds a MenuResourceBundle from the set's normal,
 * pressed, dim and title resources, and appends it to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderReviewResourceData extends MenuResourceBase {
    private static final String TAG = "CamcorderReviewResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderReviewResourceData(AbstractCameraActivity mainActivity) {
        super(3021, R.string.Title_Review);
        mActivityContext = mainActivity;

        // Fills the list the loop reads; skipping it leaves no bundles.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Unresolved IDs are logged and dropped: if 1904 is missing, one bundle for 1903
            // remains.
            if (resourceIDSet == null) {
                Log.e(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle resourceBundle =
                    new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress, resourceIDSet.mDim,
                                           resourceIDSet.mTitle, commandId);
            mMenuResource.add(resourceBundle);
        }

    }

    private void initCommandIdList() {
        mCommandIdList.add(1903);
        mCommandIdList.add(1904);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
