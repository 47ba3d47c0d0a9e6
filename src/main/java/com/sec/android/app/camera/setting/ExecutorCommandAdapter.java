/*
 * Receives integer commands from a WelnetixExecutor and hands each one unchanged to a static
 * handler on the settings activity the adapter was built with.
 */
package com.sec.android.app.camera.setting;

import androidx.appcompat.app.AppCompatActivity;

import com.sec.android.app.camera.executor.WelnetixExecutor;

// Forwards executor commands to the setting activity selected by mode.
public final class ExecutorCommandAdapter implements WelnetixExecutor.ExecutorCommandListener {
    public final int mode;
    public final AppCompatActivity activity;

    public ExecutorCommandAdapter(AppCompatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onExecutorCommand(int i) {
        // Mode 0 treats the activity as CameraSettingActivity and any other mode as
        // SubCameraSettingActivity; because it is stored as AppCompatActivity, a wrong pairing
        // fails only when a command arrives.
        switch (this.mode) {
            case 0:
                CameraSettingActivity.notifyReturnToCamera((CameraSettingActivity) this.activity, i);
                return;
            default:
                SubCameraSettingActivity.handleExecutorCommand((SubCameraSettingActivity) this.activity, i);
                return;
        }
    }
}
