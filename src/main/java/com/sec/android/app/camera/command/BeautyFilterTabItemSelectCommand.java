/*
 * Defers a beauty filter tab selection: the receiver and CommandId are fixed at construction, and
 * each execute forwards that same id to onBeautyFilterTabItemSelect and returns its boolean.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class BeautyFilterTabItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    BeautyFilterTabItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onBeautyFilterTabItemSelect(mCommandId);
    }
}
