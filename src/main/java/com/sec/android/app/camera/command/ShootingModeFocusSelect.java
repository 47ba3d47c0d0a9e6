/*
 * Switches between two focus-select modes, each paired with a shooting mode, and passes both to
 * the Camera activity. execute first rejects the command during capture, before preview, while the
 * gallery is launching, or while the recorder is starting. It then backs out of menus, and in
 * toggle mode steps to the next id from the current setting. Selecting mode 1 is refused when
 * storage is low, before any setting changes. Otherwise the focus-select mode is applied first and
 * the shooting mode second.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.CameraToast;
import com.sec.android.app.camera.R;

public class ShootingModeFocusSelect extends MenuCommand {
    private final Camera mActivityContext;
    private static final String TAG = "ShootingModeOutOfFocus";
    private int mShootingMode;
    private int mCommandId;
    private int mSelectFocusMode;
    private boolean mToggle;

    public ShootingModeFocusSelect(Camera activityContext, int commandId, boolean toggle) {
        mActivityContext = activityContext;
        mCommandId = commandId;
        mToggle = toggle;
    }

    @Override
    public boolean execute() {
        if (mActivityContext.getEngine().isCapturing() == true) {
            Log.secV(TAG, "return isCapturing..");
            return false;
        } else if (mActivityContext.getEngine().isPreviewStarted() == false) {
            Log.secV(TAG, "return isStartPreview..");
            return false;
        } else if (mActivityContext.getIsLaunchGallery() == true) {
            Log.secV(TAG, "return getIsLaunchGallery..");
            return false;
        } else if (mActivityContext.getEngine().isRecorderStarting() == true) {
            Log.secV(TAG, "return isRecorderStarting..");
            return false;
        }
        // Calls processBack repeatedly and stops only once isCaptureEnabled reports true.
        while (!mActivityContext.isCaptureEnabled()) {
            mActivityContext.processBack();
        }

        if (mToggle) {
            mCommandId = mActivityContext.getCommandIdMap().getCommandId(
                    114, mActivityContext.getCameraSettings()
                    .getFocusSelectMode());
            // Compares the current id, then steps on to the next one
            if (mCommandId++ >= 6901) {
                // Worked case: a current id of 6900 fails the check and ends as 6901. An id of
                // 6901 or higher is replaced by 6900, so toggling alternates the two modes.
                mCommandId = 6900;
            }
        }

        // Any other id keeps both fields at their earlier values, which are 0 on a fresh command.
        switch (mCommandId) {
            case 6900:
                mSelectFocusMode = 0;
                mShootingMode = 0;
                break;
            case 6901:
                mSelectFocusMode = 1;
                mShootingMode = 45;
                break;
        }

        if (mSelectFocusMode == 1) {
            // Only mode 1 checks storage. When checkStorageLow(0) returns 1, a toast is shown with
            // the value 65 formatted into the string, and false is returned before either setting
            // changes.
            if (mActivityContext.checkStorageLow(0) == 1) {
                long freeSpace = 65L;
                CameraToast.makeText(
                        mActivityContext,
                        mActivityContext.getResources().getString(
                                R.string.mode_change_low_memory, freeSpace), 1)
                        .show();
                Log.v(TAG, "returning because internal memory is low");
                return false;
            }
        }

        mActivityContext.onFocusSelectModeSelected(mSelectFocusMode);
        mActivityContext.onShootingModeMenuSelect(mShootingMode);
        return true;
    }

}
