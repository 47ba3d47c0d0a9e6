/*
 * Wraps a back button press as a MenuCommand; execute takes no identifier and returns whatever the
 * receiver's onBackButtonSelect reports.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

class BackButtonSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    BackButtonSelectCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onBackButtonSelect();
    }
}
