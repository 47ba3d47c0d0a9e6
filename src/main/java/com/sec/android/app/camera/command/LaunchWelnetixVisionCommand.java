package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

/**
 * Built for id 191; returns whatever onWelnetixButtonSelect reports, and passes no argument.
 */
public class LaunchWelnetixVisionCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    public LaunchWelnetixVisionCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onWelnetixButtonSelect();
    }
}
