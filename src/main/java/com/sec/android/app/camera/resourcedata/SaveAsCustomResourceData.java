/*
 * Builds one menu's submenu entries. A fixed list of command IDs is looked up in the activity's
 * menu resource depot. Each set found becomes a MenuResourceBundle, appended to the inherited
 * mMenuResource list in the same order as the IDs.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class SaveAsCustomResourceData extends MenuResourceBase {
    private static final String TAG = "SaveAsCustomResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public SaveAsCustomResourceData(Camera context) {
        super(2000, R.string.Title_Save_as_Custom);

        mActivityContext = context;
        // This must run before the loop below, because the loop walks mCommandIdList; if the list
        // were empty, no entries would be built.
        initCommandIdList();

        for (int commandId : mCommandIdList) {

            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An ID with no entry in the map is logged and skipped, so the submenu can hold fewer
            // entries than the ID list.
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
        mCommandIdList.add(2004);
        mCommandIdList.add(2005);
        mCommandIdList.add(2006);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists, and nothing in this class fills them again afterwards.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
