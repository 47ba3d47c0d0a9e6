/*
 * Wraps a clip movie recording time choice as a command. The constructor maps ids 6240 to 6243
 * onto 0 to 3, and execute forwards the result to onClipMovieRecordingTimeSelect.
 */
package com.sec.android.app.camera.command.menucommand;

public class ClipMovieRecordingTimeMenuSelectCommand extends MenuCommand {
    private int mRecordingTime;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ClipMovieRecordingTimeMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            case 6240:
                mRecordingTime = 0;
                break;
            case 6241:
                mRecordingTime = 1;
                break;
            case 6242:
                mRecordingTime = 2;
                break;
            case 6243:
                mRecordingTime = 3;
                break;
            // Any other id is passed through unchanged, so id 7000 reaches the receiver as 7000
            // and the receiver can get values outside 0 to 3.
            default:
                mRecordingTime = commandid;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onClipMovieRecordingTimeSelect(mRecordingTime);
    }

}
