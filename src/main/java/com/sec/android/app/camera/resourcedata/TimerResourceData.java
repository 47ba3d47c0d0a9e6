/*
 * Builds four submenu entries from a fixed list of command IDs, 800 through 803. For each ID it
 * looks up a resource set in the activity's menu resource depot. Each set found is wrapped in a
 * MenuResourceBundle and appended to the inherited mMenuResource list, in list order.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class TimerResourceData extends MenuResourceBase {
    private static final String TAG = "TimerResourceData";
    private Camera mActivityContext = null;
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public TimerResourceData(Camera context) {
        super(6, R.string.Title_Timer);

        mActivityContext = context;
        // This runs before the loop so that there are IDs to iterate over.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIds = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // An ID with no resource set is logged and skipped, so the list may end up with fewer
            // than four entries.
            if (resourceIds == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            // Uses the eight-argument form, passing zeros for two fields and adding the set's
            // mListNormal resource.
            MenuResourceBundle toggleResource = new MenuResourceBundle(resourceIds.mNormal,
                resourceIds.mPress, resourceIds.mDim, commandId, resourceIds.mTitle, 0, 0, resourceIds.mListNormal);
            mMenuResource.add(toggleResource);
        }
    }

    // Submenu command IDs, in display order
    private void initCommandIdList() {
        mCommandIdList.add(800);
        mCommandIdList.add(801);
        mCommandIdList.add(802);
        mCommandIdList.add(803);
    }

    @Override
    public void cleanUpResources() {
        // Empties both lists, and they are not refilled anywhere in this class.
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
