/*
 * A MenuCommand that holds only a receiver; execute calls its onLaunchStickerSetting and returns
 * that call's boolean result unchanged.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

class LaunchStickerSettingCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    LaunchStickerSettingCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onLaunchStickerSetting();
    }
}
