/*
 * Wraps a selfie tone item selection as a MenuCommand; execute forwards the stored CommandId to
 * onSelfieToneItemSelect and returns its answer, though only package code can construct it.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

public class SelfieToneItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    SelfieToneItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onSelfieToneItemSelect(mCommandId);
    }
}
