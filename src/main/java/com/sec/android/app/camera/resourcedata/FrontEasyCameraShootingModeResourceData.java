/*
 * Builds a shooting mode menu from two fixed command IDs: each ID is looked up in the activity's
 * menu resource depot and, if found, wrapped in a ModeMenuResourceBundle. Missing IDs are skipped
 * without logging.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

/**
 * A ResourceData for CamShootingMode
 */
public class FrontEasyCameraShootingModeResourceData extends MenuResourceBase {

    private ArrayList<Integer> mCommandIdList;
    /* Constructor */
    public FrontEasyCameraShootingModeResourceData(Camera activityContext) {
        super(1, R.string.Title_ShootingMode);

        mCommandIdList = new ArrayList<Integer>();
        mActivityContext = activityContext;

        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resIDs = activityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);

            if (null == resIDs) {
                continue;
            }

            ModeMenuResourceBundle bundle =
                new ModeMenuResourceBundle(resIDs.mNormal, resIDs.mPress,
                    resIDs.mDim, commandId, resIDs.mTitle, 0);
            mMenuResource.add(bundle);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        // Both lists end empty, and only the constructor fills them again.
        mCommandIdList.clear();
    }

    private void initCommandIdList() {
        mCommandIdList.add(340);
        // The order of the adds puts 340 before 342 in the menu list.
        mCommandIdList.add(342);
    }

}
