/*
 * Wraps a front camera angle choice as a MenuCommand; execute forwards the CommandId captured at
 * construction to onFrontAngleSelectCommand and returns the receiver's result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class FrontAngleSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    FrontAngleSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onFrontAngleSelectCommand(mCommandId);
    }
}
