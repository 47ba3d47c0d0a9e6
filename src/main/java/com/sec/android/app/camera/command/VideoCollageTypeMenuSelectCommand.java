/*
 * Picks a video collage type: the constructor maps the command id through CommandIdMap, and
 * execute hands that type to the receiver and returns its result.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CommandInterface;

public class VideoCollageTypeMenuSelectCommand extends MenuCommand {

    private final CommandInterface mReceiver;
    private int mType;

    public VideoCollageTypeMenuSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        mType = CommandIdMap.getModeIDByCommandID(commandId);
    }

    @Override
    public boolean execute() {
        return mReceiver.onVideoCollageTypeMenuSelect(mType);
    }
}
