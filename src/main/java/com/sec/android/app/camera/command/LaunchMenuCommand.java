/*
 * Defers opening a menu: the CommandId saying which menu is stored at construction and passed to
 * the receiver's onLaunchMenu each time execute runs, returning its result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchMenuCommand extends MenuCommand {
    private final CommandId mCommandId;
    private final CommandInterface mReceiver;

    LaunchMenuCommand(CommandInterface receiver, CommandId commandId) {
        mCommandId = commandId;
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchMenu(mCommandId);
    }
}
