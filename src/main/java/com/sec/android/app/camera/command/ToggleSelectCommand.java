/*
 * Steps a setting to its next value, wrapping around, without opening any menu. After the same
 * guards as the menu launch commands, execute maps the command id to a menu id and reads that
 * setting's current value from the camera settings. It then advances the value within the range 0
 * to the resource's item count minus one. The new value goes to the activity handler chosen by the
 * command id, and for two of the ids it is also broadcast first.
 */
package com.sec.android.app.camera.command;

import android.util.Log;
import android.widget.Toast;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.command.menucommand.MenuCommand;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;

public class ToggleSelectCommand extends MenuCommand {
    private final static String TAG = "ToggleSelectCommand";
    private final Camera mActivityContext;
    private int mCommandId;
    private int mFirstModeId;
    private int mLastModeId;
    private int mCurrentModeId;
    private int mMenuId;
    private MenuResourceBase mResource;

    public ToggleSelectCommand(Camera context, int commandId,MenuResourceBase resource){
        mActivityContext = context;
        mCommandId = commandId;
        mResource = resource;
    }

    @Override
    public boolean execute() {
        if(!mActivityContext.getEngine().isPreviewStarted()){
            Log.secV(TAG, "return isStartPreview..");
            return false;
        }

        //LaunchGallery Case
        if(mActivityContext.getIsLaunchGallery()){
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        }

        //Capturing Case
        if (mActivityContext.getEngine().isCapturing()) {
            CameraToast.makeText(mActivityContext,
                            R.string.processing_msg,
                            Toast.LENGTH_SHORT).show();
            Log.secV(TAG, "return isCapturing..");
            return false;
        }

        //Recording Case
        if (mActivityContext.getEngine().isRecording()) {
            Log.secV(TAG, "return isRecording..");
            return false;
        }

        //AutoFocusing Case
        if (mActivityContext.getEngine().isAutoFocusing()) {
            Log.secV(TAG, "return isAutoFocusing..");
            return false;
        }

        // Recomputed on each execute from mCommandId, which only the constructor sets.
        mMenuId = CommandIdMap.getMenuIDByCommandID(mCommandId);
        mFirstModeId = 0;
        mLastModeId = mResource.getNumberOfItems()-1;
        mCurrentModeId = mActivityContext.getCameraSettings().getSettingValue(mMenuId);
        // advance to the next item, wrapping to the first after the last
        if(mCurrentModeId++ >= mLastModeId) {
            mCurrentModeId = mFirstModeId;
        }        
        
        // Ids 3 and 3012 share the flash handler. For ids not listed here the computed value is
        // not used by this method.
        switch(mCommandId) {
            case 3:
            case 3012:
                // For both 3 and 3012, the second command id is derived from 3 and the new value,
                // and it is broadcast before the flash handler runs.
                mActivityContext.sendBroadcastChangeSettings(mCommandId, 
                                CommandIdMap.getCommandId(3, mCurrentModeId));
                mActivityContext.onFlashModeMenuSelect(mCurrentModeId);
                break;
            case 84:
                mActivityContext.onGestureControlModeMenuSelect(mCurrentModeId);                            
                break;
            case 34:
                mActivityContext.onSaveRichtoneMenuSelect(mCurrentModeId);                            
                break;                
            case 12:
                // As with flash, the setting change is broadcast before the activity handler is
                // called.
                mActivityContext.sendBroadcastChangeSettings(mCommandId, 
                                CommandIdMap.getCommandId(12, mCurrentModeId));
                mActivityContext.onCameraHDRSelect(mCurrentModeId, true);                            
                break;
            case 135:
                mActivityContext.onBeautyModeOnOFF(mCurrentModeId);
                break;
            default:
                break;
        }        
        
        return false;
    }
}
