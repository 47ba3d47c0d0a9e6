/*
 * Forwards an Esd button press to onEsdButtonSelect and returns the receiver's answer as the
 * command's result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class LaunchEsdCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public LaunchEsdCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onEsdButtonSelect();
    }
}
