/*
 * Wraps the request to open the AR doodle activity; execute takes no arguments and returns the
 * result of the receiver's onLaunchArDoodleActivity.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchArDoodleActivityCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    LaunchArDoodleActivityCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchArDoodleActivity();
    }
}
