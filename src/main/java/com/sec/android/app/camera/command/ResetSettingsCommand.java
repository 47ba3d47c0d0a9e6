/*
 * Asks the Camera activity to show its reset popup and always reports the command as handled, with
 * no preview, gallery or capture checks.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.Camera;

public class ResetSettingsCommand extends MenuCommand {

    private final Camera mActivityContext;

    public ResetSettingsCommand(Camera activityContext) {
        mActivityContext = activityContext;
    }

    @Override
    public boolean execute() {
        mActivityContext.showResetPopup();
        return true;
    }

}
