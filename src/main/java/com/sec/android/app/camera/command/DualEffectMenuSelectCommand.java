/*
 * Handles a dual-effect menu choice: the constructor turns the command id into a mode id once
 * through CommandIdMap, and execute passes that id on and returns the receiver's result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class DualEffectMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mEffect;

    public DualEffectMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mEffect = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onDualEffectMenuSelect(mEffect);
    }
}
