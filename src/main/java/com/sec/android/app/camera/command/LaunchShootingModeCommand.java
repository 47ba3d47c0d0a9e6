/*
 * Defers a shooting mode change: the CommandId naming the mode is captured once, and every execute
 * hands that same id to onLaunchShootingMode and returns its boolean.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchShootingModeCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private final CommandId mShootingModeCommandId;

    LaunchShootingModeCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mShootingModeCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchShootingMode(mShootingModeCommandId);
    }
}
