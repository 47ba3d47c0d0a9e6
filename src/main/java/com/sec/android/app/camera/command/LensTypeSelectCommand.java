/*
 * Carries a lens type choice as a MenuCommand; execute forwards the stored CommandId to the
 * receiver's onBackAngleSelectCommand, so lens selection goes through that back angle callback.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class LensTypeSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    LensTypeSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onBackAngleSelectCommand(mCommandId);
    }
}
