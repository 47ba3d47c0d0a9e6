/*
 * Defers a download launch as a MenuCommand: it stores a receiver and a command id, and execute
 * passes the id to the receiver's onLaunchDownload and returns the boolean that call reports.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchDownloadCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private final CommandId mCommandId;

    LaunchDownloadCommand(CommandInterface receiver, CommandId commandId) {
        mCommandId = commandId;
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchDownload(mCommandId);
    }
}
