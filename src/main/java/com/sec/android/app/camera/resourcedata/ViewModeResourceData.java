/*
 * Builds the submenu entries for two command IDs, 1600 and 1601. Each ID is resolved through the
 * activity's menu resource depot into icon and title resources. Each result is wrapped in a
 * MenuResourceBundle and appended to the inherited mMenuResource list in ID order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class ViewModeResourceData extends MenuResourceBase {
    private static final String TAG = "ViewModeResourceData";

    private Camera mActivityContext = null;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public ViewModeResourceData(Camera context) {
        super(23, R.string.Title_Viewmode);

        mActivityContext = context;
        // The list must be populated before the loop reads it, or the submenu stays empty.
        initCommandIdList();

        for (int commandId : mCommandIdList) {

            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext
                    .getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing set is logged with a "<fullview>" prefix and skipped, so the remaining ID
            // is still processed.
            if (resourceIds == null) {
                Log.secE(TAG,
                        "<fullview>Cannot find resource ID");
                continue;
            }

            MenuResourceBundle toggleResource = new MenuResourceBundle(
                    resourceIds.mNormal, resourceIds.mPress, resourceIds.mDim,
                    commandId, resourceIds.mTitle, 0);

            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs, in display order
    private void initCommandIdList() {
        mCommandIdList.add(1600);
        mCommandIdList.add(1601);
    }

    @Override
    public void cleanUpResources() {
        // Clears the entries and the IDs; the constructor is the only code that fills them.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
