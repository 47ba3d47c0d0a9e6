/*
 * Builds the menu entries for the external filters that the loader returns for group 1. The
 * constructor sets mCameraContext, collects effect ids via initCommandIdList, then maps each id to
 * icons and a title and appends a MenuResourceBundle to the inherited mMenuResource. Unlike the
 * group 0 list, no 1024 entry is added here.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;

import java.util.ArrayList;

public class ExternalBeautyEffectResourceData extends MenuResourceBase {

    private final static String TAG = "EffectBeautyResourceData";

    private CameraContext mCameraContext;

    /**
     * Constructor : beauty effect.
     */
    public ExternalBeautyEffectResourceData(CameraContext cameraContext) {
        super(R.string.Title_Effects);
        mCameraContext = cameraContext;
        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs;
            // External ids all share the resource set stored under 8200 instead of having icons of
            // their own.
            if (ExternalFilterLoader.isExternalEffect(commandId)) {
                resIDs = ResourceIDMap.get(8200);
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

    /**
     * Synchronized on this instance. The filters are loaded on demand first so that
     * getExternalEffects has data to return. A null or empty result adds no ids, and the
     * constructor then builds no menu entries.
     */
    private synchronized void initCommandIdList() {
        if (!ExternalFilterLoader.isFilterLoaded()) {
            SemLog.secD(TAG, "ExternalFilter is not loaded, Now try to load...");
            ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();
        }

        ArrayList<ExternalFilterLoader.ExtEffectItem> filterList = ExternalFilterLoader.instance(mCameraContext)
                .getExternalEffects(1);
        if (filterList != null && !filterList.isEmpty()) {
            for (ExternalFilterLoader.ExtEffectItem item : filterList) {
                mCommandIdList.add(item.getEffectId());
            }
        } else {
            SemLog.secD(TAG, "There is no externalFilter that user enable.");
        }

    }

}
