/*
 * Builds the shooting mode menu for the rear easy camera from at most two command ids, 300 and
 * 302, each resolved through the activity's menu resource depot into a mode bundle.
 */
package com.sec.android.app.camera.resourcedata;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BackEasyCameraShootingModeResourceData extends MenuResourceBase {

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public BackEasyCameraShootingModeResourceData(Camera activityContext) {
        super(1, R.string.Title_ShootingMode);
        mActivityContext = activityContext;
        initCommandIdList();

        for(Integer id : mCommandIdList) {
            // Ids missing from the depot are skipped without the log line the other menus write.
            ResourceIDMap.ResourceIDSet resourceSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                continue;
            }
            
            ModeMenuResourceBundle bundle =  new ModeMenuResourceBundle(
                resourceSet.mNormal,
                resourceSet.mPress,
                resourceSet.mDim,
                id,
                resourceSet.mTitle,
                0);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        mCommandIdList.add(300);

        // 302 is offered only when getChkKeyFromApp is null; otherwise the menu holds 300 alone,
        // and only if its resource exists.
        if(mActivityContext.getChkKeyFromApp() == null){
            mCommandIdList.add(302);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
