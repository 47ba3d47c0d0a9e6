/*
 * Wraps a beauty tab selection as a MenuCommand: it keeps the receiver and command id given at
 * construction, and execute forwards that id to onBeautyTabItemSelect and returns the receiver's
 * result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class BeautyTabItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    BeautyTabItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onBeautyTabItemSelect(mCommandId);
    }
}
