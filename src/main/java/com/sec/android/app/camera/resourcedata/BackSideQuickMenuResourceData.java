/*
 * Builds the rear camera's quick settings menu. initCommandIdList picks the candidate ids. The
 * constructor then drops each id whose depot entry is missing or that the current shooting mode
 * excludes, and wraps the rest in bundles carrying mTitle and mAbbTitle. The shooting mode and
 * camcorder-attach flag are read once before the loop, so the menu reflects the settings at
 * construction and has to be rebuilt to follow later changes.
 */
package com.sec.android.app.camera.resourcedata;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.util.Util;

import java.util.ArrayList;

public class BackSideQuickMenuResourceData extends MenuResourceBase {

    private static final String TAG = "CameraSettingsMenuBasicResourceData";
    private ArrayList<Integer> mCommandIdList = new ArrayList<Integer>();


    public BackSideQuickMenuResourceData(Camera activityContext) {
        super(121, R.string.settings);

        // This class declares no mActivityContext, so this sets the field inherited from
        // MenuResourceBase. initCommandIdList reads that field, so it must come after this line.
        mActivityContext = activityContext;
        initCommandIdList();
        
        // Despite the m prefix, these are locals captured once; within the loop, only the torch
        // light status is read again, and only for id 3.
        int mShootingMode = activityContext.getCameraSettings().getShootingMode();
        boolean mAttachCamcorderMode = activityContext.getCameraSettings().isAttachCamcorderMode();

        for(Integer id : mCommandIdList) {
            ResourceIDMap.ResourceIDSet resourceSet = activityContext.getMenuResourceDepot().mResourceIDMap.get(id);

            if(resourceSet == null) {
                Log.secE(TAG,"Cannot find resource ID");
                continue;
            }

            // Hide menu items that do not apply to the current shooting mode
            switch(id) {
                // Inside the inner switches, continue moves to the next id of the for loop and
                // skips the bundle, while break only leaves the switch and lets the item be added.
                // Swapping one for the other inverts the filter. Id 3 is also hidden whenever the
                // torch light status is 1 in a mode not listed.
                case 3: {
                    switch (mShootingMode) {
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 49:
                        case 56:
                        case 58:
                        case 62:
                        case 68:
                            continue;
                        default:
                            if(activityContext.getCameraSettings().getTorchLightStatus() == 1){
                                continue;
                            }
                            break;
                    }
                    break;
                }

                // Id 4 is hidden in seven listed modes (2, 46, 58, 62, 63, 64 and 69) and, in any
                // other mode, while a camcorder is attached.
                case 4: {
                    switch (mShootingMode) {
                        case 2:
                        case 46:
                        case 58:
                        case 62:
                        case 63:
                        case 64:
                        case 69:
                            continue;
                        default:
                            if(mAttachCamcorderMode){
                                continue;
                            }
                            break;
                    }
                    break;
                }

                // Id 6 has no extra condition; only the nine listed modes hide it.
                case 6: {
                    switch (mShootingMode) {
                        case 2:
                        case 17:
                        case 35:
                        case 46:
                        case 56:
                        case 58:
                        case 62:
                        case 68:
                        case 69:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Id 8 pairs its mode list with the camcorder-attach check, like id 4. It is also
                // never listed while KNOX mode is on; see initCommandIdList.
                case 8: {
                    switch (mShootingMode) {
                        case 2:
                        case 7:
                        case 14:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 62:
                        case 63:
                        case 64:
                        case 68:
                            continue;
                        default:
                            if(mAttachCamcorderMode){
                                continue;
                            }
                            break;
                    }
                    break;
                }

                // Id 11 is hidden in mode 0 as well. So in shooting mode 0, outside keyboard cover
                // mode, the menu shows at most 8, 6, 3 and 4, since 11, 109, 128 and 77 all list
                // mode 0.
                case 11: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 68:
                        case 69:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Id 12 is hidden in the seventeen listed modes and has no other condition.
                case 12: {
                    switch (mShootingMode) {
                        case 2:
                        case 7:
                        case 17:
                        case 23:
                        case 39:
                        case 40:
                        case 42:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 68:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Id 77's list equals the list for 109 and 127 with 7 in place of 35. So in mode
                // 7, id 109 can show while 77 is hidden, and in mode 35 the reverse happens.
                case 77: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 68:
                        case 69:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                case 109:
                case 127: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 14:
                        case 17:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 68:
                        case 69:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Id 112's list matches 128's, except that 112 hides in mode 68 rather than in
                // mode 49.
                case 112: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 68:
                        case 69:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Id 128 stays visible in mode 68, where ids 11, 77 and 109 are hidden.
                case 128: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 69:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }

                // Ids 131 and 132 share a list equal to 128's with mode 68 added and mode 69
                // removed.
                case 131:
                case 132: {
                    switch (mShootingMode) {
                        case 0:
                        case 2:
                        case 7:
                        case 14:
                        case 17:
                        case 23:
                        case 35:
                        case 39:
                        case 40:
                        case 42:
                        case 45:
                        case 46:
                        case 47:
                        case 49:
                        case 56:
                        case 58:
                        case 59:
                        case 62:
                        case 63:
                        case 64:
                        case 67:
                        case 68:
                        case 73:
                            continue;
                        default:
                            break;
                    }
                    break;
                }
                // Ids without a case here, and any id whose mode is not listed for it, fall
                // through to the bundle below.
                default:
                    break;
            }

            // The seven-argument bundle passes mAbbTitle as well as mTitle.
            MenuResourceBundle bundle =  new MenuResourceBundle(
                resourceSet.mNormal,
                resourceSet.mPress,
                resourceSet.mDim,
                id,
                resourceSet.mTitle,
                resourceSet.mAbbTitle,
                0);
            mMenuResource.add(bundle);
        }
    }

    /**
     * The order of additions here is the menu order. In shooting mode 2, every id added here is
     * hidden by the constructor's filter, so the menu comes out empty.
     */
    private void initCommandIdList() {
        // Keyboard cover mode offers only ids 6 and 3. The mode filter still applies to them, so
        // in a mode that hides both, such as 2, nothing is shown.
        if(mActivityContext.getCameraSettings().isKeyBoardCoverMode()){//keyboard cover
            mCommandIdList.add(6);
            mCommandIdList.add(3);
        }
        else{
        	// Id 8 is left out while Util.isKNOXMode() returns true.
        	if( !(Util.isKNOXMode() == true ) ){
          	mCommandIdList.add(8);
        	}
            mCommandIdList.add(11);
            mCommandIdList.add(6);
            mCommandIdList.add(3);
            mCommandIdList.add(109);
            mCommandIdList.add(128);
            mCommandIdList.add(77);
            mCommandIdList.add(4);
        }
    }

    @Override
    public void cleanUpResources() {
        mMenuResource.clear();
        mCommandIdList.clear();
    }
}
