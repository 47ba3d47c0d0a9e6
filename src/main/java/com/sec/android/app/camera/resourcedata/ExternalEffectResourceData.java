/*
 * Builds the effects menu entries from a command ID list made of a fixed first entry, the effects
 * reported by the external filter loader, and an optional download entry. Each ID is looked up in
 * the depot's resource map. External effect IDs instead get the shared resource set stored under
 * 8000, and IDs with no resource set are logged and skipped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;

import java.util.ArrayList;

/**
 * A ResourceData for Effect(s)
 */
public class ExternalEffectResourceData extends MenuResourceBase {

    private static final String TAG = "EffectResourceData";

    private Camera mActivityContext;

    private ArrayList<Integer> mCommandIdList;

    /**
     * Constructor
     * @param activityContext	Camera
     */
    public ExternalEffectResourceData(Camera activityContext) {
        super(8, R.string.Title_Effects);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            // external effects share a common placeholder resource set
            if (mActivityContext.getExternalFilterLoader().isExternalEffect(commandId)) {
                // Only the icons and title come from the shared set; the bundle still carries the
                // effect's own command ID, so the entries stay distinct.
                resIDs = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(8000);
            }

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
        // Loading here, before getExternalEffects is read, lets the first menu build see the
        // external effects even if nothing loaded them earlier.
        if (false == mActivityContext.getExternalFilterLoader().isFilterLoaded()) {
            Log.secD(TAG, "ExternalFilter is not loaded, Now try to load...");
            mActivityContext.getExternalFilterLoader().loadExternalFilters();
        }
        ArrayList<ExternalFilterLoader.ExtEffectItem> externalEffects =
            mActivityContext.getExternalFilterLoader().getExternalEffects();
        // A null result and an empty result are treated the same way: only the fixed entries
        // remain.
        if (null != externalEffects && !(externalEffects.isEmpty())) {
            for (ExternalFilterLoader.ExtEffectItem item : externalEffects) {
                mCommandIdList.add(item.getEffectId());
            }
        } else {
            Log.secD(TAG, "There is no externalFilter that user enable.");
        }

        if (mActivityContext.isDownloadEffectSupport()) {
            mCommandIdList.add(9002);
        }
    }
}
