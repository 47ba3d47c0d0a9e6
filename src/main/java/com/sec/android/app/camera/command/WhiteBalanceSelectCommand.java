/*
 * The constructor maps the command id to a white balance mode id; execute passes it to
 * onWhiteBalanceSelect and returns the receiver's result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class WhiteBalanceSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mWB;

    public WhiteBalanceSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mWB = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onWhiteBalanceSelect(mWB);
    }
}
