/*
 * Carries a beauty type choice as a MenuCommand; execute passes the CommandId captured at
 * construction to the receiver's onBeautyTypeSelect and returns that call's result unchanged.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class BeautyTypeSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    BeautyTypeSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onBeautyTypeSelect(mCommandId);
    }
}
