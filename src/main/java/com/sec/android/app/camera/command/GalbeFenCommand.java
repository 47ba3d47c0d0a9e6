package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

/**
 * Passes the raw command id to onGalbeFenSelect without mapping; the builder sends 6500 to 6504
 * here.
 */
public class GalbeFenCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mCommandId;

    public GalbeFenCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onGalbeFenSelect(mCommandId);
    }
}
