/*
 * Wraps a multi recording view item selection; execute forwards the CommandId captured at
 * construction to onMultiRecordingLensTypeSelect, and that call decides the result returned to the
 * caller.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class MultiRecordingViewItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    MultiRecordingViewItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onMultiRecordingLensTypeSelect(mCommandId);
    }
}
