/*
 * Wraps an action bar item selection as a MenuCommand; execute hands the CommandId stored at
 * construction to the receiver's onActionBarItemSelect and returns that call's result unchanged.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class ActionBarItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    ActionBarItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onActionBarItemSelect(mCommandId);
    }
}
