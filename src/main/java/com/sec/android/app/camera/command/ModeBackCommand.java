/*
 * Tells the receiver to go back from the current mode; execute reports true whatever the receiver
 * does.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class ModeBackCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public ModeBackCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        mReceiver.onModeBackSelect();
        return true;
    }
}
