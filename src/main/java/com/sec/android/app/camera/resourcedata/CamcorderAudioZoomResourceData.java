/*
 * Supplies the menu entries for base value 3015 by resolving two command IDs through the
 * activity's menu resource depot and wrapping each found set in a MenuResourceBundle; 3015 also
 * appears in CamcorderSettingsMenuResourceData's ID list.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class CamcorderAudioZoomResourceData extends MenuResourceBase {

    private final static String TAG = "CamcorderAudioZoomCommandResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public CamcorderAudioZoomResourceData(Camera activityContext) {
        super(3015, R.string.Title_AudioZoom);

        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing set is logged and skipped; the other entry is still added.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    /**
     * 6103 is added before 6102, and entries follow this order, so the higher ID comes first.
     */
    private void initCommandIdList() {

        mCommandIdList.add(6103);
        mCommandIdList.add(6102);
    }

    @Override
    public void cleanUpResources() {
        // Clears entries and IDs.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
