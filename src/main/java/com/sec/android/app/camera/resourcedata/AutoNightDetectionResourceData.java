/*
 * Produces the menu entries for base value 93, titled by AUTONIGHTDETECTION_STRING, by resolving
 * two command IDs through the activity's menu resource depot and wrapping each resolved set in a
 * MenuResourceBundle.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class AutoNightDetectionResourceData extends MenuResourceBase {

    private final static String TAG = "AutoNightDetectionResourceData";
    /**
     * Title string resource handed to the base constructor.
     */
    private final static int AUTONIGHTDETECTION_STRING = R.string.Title_Smart_Stability;

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public AutoNightDetectionResourceData(Camera activityContext) {
        super(93, AUTONIGHTDETECTION_STRING);

        // Stored before the loop because the lookup goes through this field.
        mActivityContext = activityContext;
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // Unresolved IDs are logged and dropped; the constructor still completes with whatever
            // entries were found.
            if (resourceIDSet == null) {
                Log.secE(TAG, "Cannot find resource ID");
                continue;
            }
            MenuResourceBundle menuResource =  new MenuResourceBundle(resourceIDSet.mNormal, resourceIDSet.mPress,
                                                                resourceIDSet.mDim, resourceIDSet.mTitle, commandId);
            mMenuResource.add(menuResource);
        }
    }

    private void initCommandIdList() {

        mCommandIdList.add(5600);
        mCommandIdList.add(5601);
    }

    @Override
    public void cleanUpResources() {
        // Clears entries and IDs together.
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
