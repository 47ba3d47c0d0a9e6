/*
 * Builds a beauty item menu from four fixed command ids, which are looked up in the activity's
 * menu resource depot and wrapped in bundles; ids missing from the depot are logged and dropped.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class BeautyItemResourceData extends MenuResourceBase {

    private static final String TAG = "BeautyItemResourceData";
    private ArrayList<Integer>mCommandIdList = new ArrayList<Integer>();
    private Camera mActivityContext;

    public BeautyItemResourceData(Camera activityContext) {
        // 127 is also an id that BackSideQuickMenuResourceData filters together with 109.
        super(127, R.string.SM_BEAUTY);
        mActivityContext = activityContext;

        initCommandIdList();

        for(int id : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                Log.secE(TAG,"Cannot find resource ID");
                continue;
            }

            MenuResourceBundle bundle =  new MenuResourceBundle(resourceSet.mNormal,
                resourceSet.mPress,
                resourceSet.mDim,
                id,
                resourceSet.mTitle,
                0);
            mMenuResource.add(bundle);
        }
    }

    private void initCommandIdList() {
        // Ids are added in descending order, 3903 down to 3900, and the menu keeps that order.
        mCommandIdList.add(3903);
        mCommandIdList.add(3902);
        mCommandIdList.add(3901);
        mCommandIdList.add(3900);
    }

    @Override
    public void cleanUpResources() {
    	mMenuResource.clear();
        mCommandIdList.clear();
    	}
}
