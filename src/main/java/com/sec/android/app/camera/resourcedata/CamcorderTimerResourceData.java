/*
 * Builds four option entries, for IDs 804 through 807. The constructor looks each ID up in the
 * activity's menu resource depot and wraps each found set in a MenuResourceBundle. The bundles are
 * appended to the inherited mMenuResource in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.AbstractCameraActivity;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderTimerResourceData extends MenuResourceBase {
    private static final String TAG = "TimerResourceData";

    private AbstractCameraActivity mActivityContext;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CamcorderTimerResourceData(AbstractCameraActivity mainActivity) {
        super(3006, R.string.Title_Timer);
        mActivityContext = mainActivity;

        // Populates mCommandIdList ahead of the loop; the loop visits exactly these IDs.
        initCommandIdList();

        for (Integer id : mCommandIdList) {
            int commandId = id.intValue();

            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A failed lookup logs and continues: with 806 absent, mMenuResource would hold 804,
            // 805 and 807.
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
        mCommandIdList.add(804);
        mCommandIdList.add(805);
        mCommandIdList.add(806);
        mCommandIdList.add(807);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
