/*
 * Wraps opening the settings activity as a MenuCommand; execute has no parameters and returns the
 * result of the receiver's onLaunchSettingsActivity.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchSettingActivityCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    LaunchSettingActivityCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchSettingsActivity();
    }
}
