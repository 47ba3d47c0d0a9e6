/*
 * Fills the inherited mMenuResource list with one submenu entry for each command ID in a fixed
 * list. Each ID is resolved through the activity's menu resource depot into icon and title
 * resources. The constructor does all of this work, so the entries exist as soon as the object is
 * built. cleanUpResources later empties them.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ShuterSpeedResourceData extends MenuResourceBase {
    private static final String TAG = "ShutterSpeedResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ShuterSpeedResourceData(Camera context) {
        super(64, R.string.Title_ShutterSpeed);
        // The context is stored before the loop because the loop reads the depot through it.
        mActivityContext = context;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing ID is logged and skipped rather than failing, so the resulting list can be
            // shorter than the 34 IDs.
            if (resourceIds == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            // Uses the seven-argument bundle form, which also carries the set's abbreviated title
            // and content description.
            MenuResourceBundle toggleResource = new MenuResourceBundle(resourceIds.mNormal,
                resourceIds.mPress, resourceIds.mDim, commandId, resourceIds.mTitle,
                resourceIds.mAbbTitle, resourceIds.mContentDescription);

            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs 1700..1733, in display order
    private void initCommandIdList() {
        // These are 34 consecutive IDs, 1700 through 1733, appended in ascending order. That order
        // becomes the order of the entries in mMenuResource.
        mCommandIdList.add(1700);
        mCommandIdList.add(1701);
        mCommandIdList.add(1702);
        mCommandIdList.add(1703);
        mCommandIdList.add(1704);
        mCommandIdList.add(1705);
        mCommandIdList.add(1706);
        mCommandIdList.add(1707);
        mCommandIdList.add(1708);
        mCommandIdList.add(1709);
        mCommandIdList.add(1710);
        mCommandIdList.add(1711);
        mCommandIdList.add(1712);
        mCommandIdList.add(1713);
        mCommandIdList.add(1714);
        mCommandIdList.add(1715);
        mCommandIdList.add(1716);
        mCommandIdList.add(1717);
        mCommandIdList.add(1718);
        mCommandIdList.add(1719);
        mCommandIdList.add(1720);
        mCommandIdList.add(1721);
        mCommandIdList.add(1722);
        mCommandIdList.add(1723);
        mCommandIdList.add(1724);
        mCommandIdList.add(1725);
        mCommandIdList.add(1726);
        mCommandIdList.add(1727);
        mCommandIdList.add(1728);
        mCommandIdList.add(1729);
        mCommandIdList.add(1730);
        mCommandIdList.add(1731);
        mCommandIdList.add(1732);
        mCommandIdList.add(1733);
    }

    @Override
    public void cleanUpResources() {
        // Clears the built entries and the ID list. Because the constructor is the only place that
        // fills them, the object stays empty afterwards.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
