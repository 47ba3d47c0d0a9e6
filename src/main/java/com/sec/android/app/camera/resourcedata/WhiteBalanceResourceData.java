/*
 * Builds the submenu entries from a fixed list of six command IDs. Each ID is looked up in the
 * activity's menu resource depot, and each set found becomes a MenuResourceBundle in the inherited
 * mMenuResource list.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class WhiteBalanceResourceData extends MenuResourceBase {
    private static final String TAG = "WhiteBalanceResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public WhiteBalanceResourceData(Camera context) {
        super(9, R.string.Title_WhiteBalance);

        mActivityContext = context;
        // This is called before the loop because the loop reads the IDs it adds.
        initCommandIdList();

        for (int commandId : mCommandIdList) {

            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An ID the map lacks is logged and dropped, so later IDs keep their relative order.
            if (resourceIds == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle toggleResource = new MenuResourceBundle(resourceIds.mNormal,
                resourceIds.mPress, resourceIds.mDim, commandId, resourceIds.mTitle, 0);

            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs, in display order
    private void initCommandIdList() {
        // Entries follow this append order (903, 904, 902, 901, 907, 900), not numeric order. IDs
        // 905 and 906 are not included.
        mCommandIdList.add(903);
        mCommandIdList.add(904);
        mCommandIdList.add(902);
        mCommandIdList.add(901);
        mCommandIdList.add(907);
        mCommandIdList.add(900);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists; nothing in this class repopulates them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
