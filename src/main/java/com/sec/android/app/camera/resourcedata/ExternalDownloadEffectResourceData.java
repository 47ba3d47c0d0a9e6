/*
 * Builds, and can rebuild, the menu entries for the external filters in loader group 3. The
 * constructor and resetEffectResourceData both fill the inherited command-id list through
 * initCommandIdList. They then map each id to a MenuResourceBundle, with external ids using the
 * shared set under 8300. resetEffectResourceData clears both lists first, so calling it again
 * replaces the entries instead of appending copies.
 */
package com.sec.android.app.camera.resourcedata;

import com.samsung.android.util.SemLog;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.plugin.ExternalFilterLoader;

import java.util.ArrayList;

public class ExternalDownloadEffectResourceData extends MenuResourceBase {

    private final static String TAG = "ExternalDownloadEffectResourceData";

    private CameraContext mCameraContext;

    public ExternalDownloadEffectResourceData(CameraContext cameraContext) {
        super(R.string.Title_Effects);
        mCameraContext = cameraContext;
        initCommandIdList();
        if (mCommandIdList != null) {
            for (int commandId : mCommandIdList) {
                ResourceIDMap.ResourceIDSet resIDs;
                if (ExternalFilterLoader.isExternalEffect(commandId)) {
                    resIDs = ResourceIDMap.get(8300);
                } else {
                    resIDs = ResourceIDMap.get(commandId);
                }
                MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim,
                        commandId, resIDs.mTitle, 0);
                mMenuResource.add(bundle);
            }
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

    /**
     * Clearing before re-reading is what stops the lists from growing: without cleanUpResources,
     * each call would append the same ids and bundles again. After the call, the menu matches what
     * the loader returns at that moment.
     */
    public void resetEffectResourceData() {
        cleanUpResources();

        initCommandIdList();
        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs;
            if (ExternalFilterLoader.isExternalEffect(commandId)) {
                resIDs = ResourceIDMap.get(8300);
            } else {
                resIDs = ResourceIDMap.get(commandId);
            }
            MenuResourceBundle bundle = new MenuResourceBundle(resIDs.mNormal, resIDs.mPress, resIDs.mDim, commandId,
                    resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    private synchronized void initCommandIdList() {
        if (!ExternalFilterLoader.isFilterLoaded()) {
            SemLog.secD(TAG, "ExternalFilter is not loaded, Now try to load...");
            ExternalFilterLoader.instance(mCameraContext).loadExternalFilters();
        }

        ArrayList<ExternalFilterLoader.ExtEffectItem> filterList = ExternalFilterLoader.instance(mCameraContext)
                .getExternalEffects(3);
        if (filterList != null && !filterList.isEmpty()) {
            for (ExternalFilterLoader.ExtEffectItem item : filterList) {
                mCommandIdList.add(item.getEffectId());
            }
            // 1025 is appended after the filters only when at least one filter exists. For two
            // filters the list becomes [id1, id2, 1025]. An empty group adds nothing from this
            // method, not even 1025.
            mCommandIdList.add(1025);
        } else {
            SemLog.secD(TAG, "There is no externalFilter that user enable.");
        }
    }

}
