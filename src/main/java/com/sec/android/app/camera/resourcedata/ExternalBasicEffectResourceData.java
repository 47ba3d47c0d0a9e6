/*
 * Builds the effect menu entries for one group of external filters. The constructor sets
 * mCameraContext, fills the inherited mCommandIdList through initCommandIdList, then turns each id
 * into a MenuResourceBundle appended to the inherited mMenuResource. initCommandIdList loads the
 * external filters on demand before asking the loader for group 0, so it needs mCameraContext set
 * first. cleanUpResources empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.feature.Feature;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;

import java.util.ArrayList;

public class ExternalBasicEffectResourceData extends MenuResourceBase {

    private final static String TAG = "EffectBasicResourceData";

    private CameraContext mCameraContext;

    /**
     * Constructor : basic effect.
     */
    public ExternalBasicEffectResourceData(CameraContext cameraContext) {
        super(R.string.Title_Effects);
        mCameraContext = cameraContext;
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs;
            // Ids the loader reports as external all share the icon and title set stored under
            // 8100; other ids, such as 1024, look up their own set.
            if (ExternalFilterLoader.isExternalEffect(commandId)) {
                resIDs = ResourceIDMap.get(8100);
            } else {
                resIDs = ResourceIDMap.get(commandId);
            }
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId,
                    resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    private void initCommandIdList() {

        // When the feature flag is on, 1024 is added before any external filter, so it comes first
        // in the menu.
        if (Feature.CAMERA_SUPPORT_AUTO_EFFECT) {
            mCommandIdList.add(1024);
        }

        if (!ExternalFilterLoader.isFilterLoaded()) {
            SemLog.secD(TAG, "ExternalFilter is not loaded, Now try to load...");
            ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();
        }

        ArrayList<ExternalFilterLoader.ExtEffectItem> filterList = ExternalFilterLoader.instance(mCameraContext)
                .getExternalEffects(0);
        // A null or empty result adds no filter ids, which leaves at most the 1024 entry.
        if (filterList != null && !filterList.isEmpty()) {
            for (ExternalFilterLoader.ExtEffectItem item : filterList) {
                mCommandIdList.add(item.getEffectId());
            }
        } else {
            SemLog.secD(TAG, "There is no externalFilter that user enable.");
        }
    }
}
