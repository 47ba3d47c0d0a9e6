/*
 * Forwards a shooting mode download request to the receiver.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class ShootingModeDownloadCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public ShootingModeDownloadCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        mReceiver.onShootingModeDownloadCommand();
        // Returns true whatever the receiver does, so the caller always treats this command as
        // handled.
        return true;
    }
}
