/*
 * The constructor maps the command id to an ISO mode id once; execute passes that id to
 * onISOSelect and returns its boolean result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class ISOSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mISO;

    public ISOSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mISO = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onISOSelect(mISO);
    }
}
