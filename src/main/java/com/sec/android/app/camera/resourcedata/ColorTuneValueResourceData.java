/*
 * Builds the menu's bundles from a contiguous run of command IDs. Each ID is looked up in the
 * activity's menu resource depot to get its normal, pressed and dimmed icons and its title.
 * Missing IDs are logged and skipped, so the menu holds only the IDs that resolved.
 * cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ColorTuneValueResourceData extends MenuResourceBase {
    private static final String TAG = "ColorTuneValueResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public ColorTuneValueResourceData(Camera activity) {
        super(15, R.string.Title_ColorTuneValue);
        mActivityContext = activity;
        initCommandIdList();

        // A full map gives 21 bundles. Each unmapped ID logs one error and shortens the list by
        // one without changing the order of the rest.
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap
                    .get(commandId);
            if (resIDs == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle b = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                    commandId, resIDs.mTitle, 0);

            mMenuResource.add(b);
        }
    }

    private void initCommandIdList() {
        // The IDs run from 3700 to 3720 inclusive, which is 21 entries, added in ascending order
        // so the bundles come out ascending too.
        mCommandIdList.add(3700);
        mCommandIdList.add(3701);
        mCommandIdList.add(3702);
        mCommandIdList.add(3703);
        mCommandIdList.add(3704);
        mCommandIdList.add(3705);
        mCommandIdList.add(3706);
        mCommandIdList.add(3707);
        mCommandIdList.add(3708);
        mCommandIdList.add(3709);
        mCommandIdList.add(3710);
        mCommandIdList.add(3711);
        mCommandIdList.add(3712);
        mCommandIdList.add(3713);
        mCommandIdList.add(3714);
        mCommandIdList.add(3715);
        mCommandIdList.add(3716);
        mCommandIdList.add(3717);
        mCommandIdList.add(3718);
        mCommandIdList.add(3719);
        mCommandIdList.add(3720);
    }

    @Override
    public void cleanUpResources() {
        // Clears the inherited bundle list together with the IDs. Nothing rebuilds them
        // afterwards, so this object is not reusable once cleaned.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
