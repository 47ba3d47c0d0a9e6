/*
 * Builds the entries of one menu: the constructor fills a command ID list, looks each ID up in the
 * activity's menu resource depot, and appends a MenuResourceBundle of the mNormal, mPress, mDim
 * and mTitle resources to the inherited mMenuResource.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;

import java.util.ArrayList;

public class AudioRecordingResourceData extends MenuResourceBase {

    private final static String TAG = "AudioRecordingResourceData";

    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();

    private Camera mActivityContext = null;

    public AudioRecordingResourceData(Camera activityContext) {
        super(3004, R.string.Title_AudioRecording);

        mActivityContext = activityContext;
        // Must run before the loop, which would otherwise see an empty list and add nothing.
        initCommandIdList();

        for (int commandId : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceIDSet = mActivityContext.getMenuResourceDepot().mResourceIDMap.get(commandId);
            // A missing ID is logged and skipped, so if 3501 had no entry only one bundle would
            // exist.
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

        mCommandIdList.add(3500);
        mCommandIdList.add(3501);
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }

}
