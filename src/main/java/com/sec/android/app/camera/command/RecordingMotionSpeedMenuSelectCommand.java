/*
 * Selects a recording motion speed: the constructor translates the command id once through
 * CommandIdMap, and execute sends the resulting mode id to the receiver and returns its result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class RecordingMotionSpeedMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mMotionSpeed;

    public RecordingMotionSpeedMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mMotionSpeed = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onRecordingMotionSpeedMenuSelect(mMotionSpeed);
    }
}
