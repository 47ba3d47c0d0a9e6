/*
 * Forwards a HelpHub menu selection to the receiver with no argument and returns whatever the
 * receiver reports.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class HelpHubCommand extends MenuCommand {

    private final CommandInterface mReceiver;

    public HelpHubCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onHelpHubSelect();
    }
}
