/*
 * Wraps a quick setting item selection as a MenuCommand; execute forwards the CommandId stored at
 * construction to onQuickSettingItemSelect and returns that call's boolean unchanged.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class QuickSettingItemSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    QuickSettingItemSelectCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onQuickSettingItemSelect(mCommandId);
    }
}
