/*
 * Sets the video collage recording time: the constructor maps the command id through CommandIdMap,
 * and execute passes the result to onVideoCollageRecTimeSelect and returns its result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class VideoCollageRecTimeMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mRecordingTime;

    public VideoCollageRecTimeMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mRecordingTime = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onVideoCollageRecTimeSelect(mRecordingTime);
    }
}
