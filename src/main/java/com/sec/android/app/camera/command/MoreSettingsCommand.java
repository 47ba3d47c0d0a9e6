/*
 * Asks the receiver to open the further settings; execute returns true whatever the receiver does
 * with the request.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class MoreSettingsCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public MoreSettingsCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        mReceiver.onMoreSettingSelect();
        return true;
    }
}
