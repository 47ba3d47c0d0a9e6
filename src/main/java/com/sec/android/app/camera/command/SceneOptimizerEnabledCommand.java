/*
 * Carries a scene optimizer enable request as a MenuCommand; execute passes the CommandId captured
 * at construction to onSceneOptimizerEnabledCommand and returns the receiver's result unchanged.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class SceneOptimizerEnabledCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private CommandId mCommandId;

    SceneOptimizerEnabledCommand(CommandInterface receiver, CommandId commandId) {
        mReceiver = receiver;
        mCommandId = commandId;
    }

    @Override
    public boolean execute() {
        return mReceiver.onSceneOptimizerEnabledCommand(mCommandId);
    }
}
