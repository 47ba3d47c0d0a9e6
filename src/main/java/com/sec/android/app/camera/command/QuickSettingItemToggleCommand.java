/*
 * Same shape as the quick setting select command, but execute forwards the stored CommandId to
 * onQuickSettingItemToggle, so the receiver handles it as a toggle and returns the result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class QuickSettingItemToggleCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    QuickSettingItemToggleCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onQuickSettingItemToggle(mCommandId);
    }
}
