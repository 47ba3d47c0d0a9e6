/*
 * Builds the item list for a settings menu titled by R.string.settings. The constructor first
 * fills a list of command IDs, then looks each one up in the resource ID map held by the
 * activity's menu resource depot, and wraps every match in a MenuResourceBundle appended to the
 * inherited menu resource list. Two of the IDs depend on CscFeature flags, so the number of items
 * varies by device configuration. cleanUpResources later empties both lists.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.CscFeature;
import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class CameraSettingsMenuRearResourceData extends MenuResourceBase {
    private static final String TAG = "CameraSettingsMenuBasicResourceData";
    /**
     * Command IDs in the order their menu items appear; filled once in the constructor and read
     * only by its lookup loop.
     */
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    public CameraSettingsMenuRearResourceData(Camera activityContext) {
        // Hands the menu's own ID and title string resource to MenuResourceBase.
        super(27, R.string.settings);
        // Sets the activity field inherited from MenuResourceBase, because this class declares no
        // field of its own.
        this.mActivityContext = activityContext;
        // Must run before the loop below. With the list still empty, the loop would add no items
        // at all.
        initSecondDepthSettingCommandIdList();
        ResourceIDMap.ResourceIDSet stResIDSet;
        Iterator it = mCommandIdList.iterator();
        while (it.hasNext()) {
            Integer iCommandIdCurr = (Integer) it.next();
            // A missing map entry comes back null. The branch below logs it and skips that ID, so
            // the menu loses one item instead of failing.
            stResIDSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(iCommandIdCurr);
            if (stResIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
            } else {
                // This bundle also receives the abbreviated title, mAbbTitle, just before the
                // trailing 0.
                MenuResourceBundle menuResourceBundle = new MenuResourceBundle(stResIDSet.mNormal, stResIDSet.mPress, stResIDSet.mDim,
                        iCommandIdCurr, stResIDSet.mTitle, stResIDSet.mAbbTitle, 0);
                this.mMenuResource.add(menuResourceBundle);
            }
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(4);
        mCommandIdList.add(10);
        mCommandIdList.add(11);
        mCommandIdList.add(97);
        mCommandIdList.add(34);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);
        mCommandIdList.add(8);
        mCommandIdList.add(3);
        mCommandIdList.add(6);
        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Camera_DisableGPSMenu")) {
            mCommandIdList.add(20);
        }
        mCommandIdList.add(22);
        mCommandIdList.add(17);
        mCommandIdList.add(9);
        mCommandIdList.add(7);
        mCommandIdList.add(19);
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
            mCommandIdList.add(21);
        }
        mCommandIdList.add(72);
        mCommandIdList.add(71);
        if (Util.isSupportHelpMenu(mActivityContext) && (!Util.isAfwForBYOD(mActivityContext) && !Util.isAfwForCL(mActivityContext))) {
            mCommandIdList.add(111);
        }
        mCommandIdList.add(30);
    }

    /**
     * Sets the menu order. Calling it a second time would duplicate every item, because add never
     * checks for IDs already in the list.
     */
    private void initSecondDepthSettingCommandIdList() {
        mCommandIdList.add(7);
        mCommandIdList.add(10);
        mCommandIdList.add(9);
        mCommandIdList.add(11);
        mCommandIdList.add(97);
        mCommandIdList.add(3001);
        mCommandIdList.add(3000);
        // ID 20 is dropped when CscFeature_Camera_DisableGPSMenu is enabled. For example, with
        // that flag on and the shutter-sound flag off, the list holds 13 IDs; with it off and the
        // shutter-sound flag on, the list holds 15.
        if (!CscFeature.getInstance().getEnableStatus("CscFeature_Camera_DisableGPSMenu")) {
            mCommandIdList.add(20);
        }
        mCommandIdList.add(22);
        mCommandIdList.add(19);
        mCommandIdList.add(71);
        // This check is the reverse of the one above: ID 21 is added only when
        // CscFeature_Camera_ShutterSoundMenu is enabled.
        if (CscFeature.getInstance().getEnableStatus("CscFeature_Camera_ShutterSoundMenu")) {
            mCommandIdList.add(21);
        }
        mCommandIdList.add(72);
        mCommandIdList.add(17);
        mCommandIdList.add(30);
    }

    @Override
    public void cleanUpResources() {
        // Drops the built bundles and the IDs. Nothing in this class refills them, so the instance
        // offers no items after this call.
        this.mMenuResource.clear();
        this.mCommandIdList.clear();
    }
}
