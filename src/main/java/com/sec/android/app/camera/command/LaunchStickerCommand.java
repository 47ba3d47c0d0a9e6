/*
 * Forwards a sticker button press to onStickerButtonSelect with no arguments and returns the
 * receiver's result as the outcome of execute.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class LaunchStickerCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public LaunchStickerCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onStickerButtonSelect();
    }
}
