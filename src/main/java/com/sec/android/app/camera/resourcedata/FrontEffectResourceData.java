/*
 * Builds the front camera effects menu from five fixed command IDs, each looked up in the
 * activity's menu resource depot. Every resource set found becomes a six-argument bundle, and
 * missing IDs are logged and skipped. Unlike the external effect menu, it uses no plugin effects
 * and no shared resource set.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for Effect(s)
 */
public class FrontEffectResourceData extends MenuResourceBase {

    private static final String TAG = "EffectResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public FrontEffectResourceData(Camera activityContext) {
        super(8, R.string.Title_Effects);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        // This has to come before the loop, which iterates the ID list.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (null == resIDs) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =
                new MenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(1000);
        mCommandIdList.add(1015);
        mCommandIdList.add(1002);
        mCommandIdList.add(1003);
        // Insertion order, not numeric order, sets the bundle order: 1015 is second and 1001 is
        // last.
        mCommandIdList.add(1001);
    }
}
