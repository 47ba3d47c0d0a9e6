/*
 * Wraps a clip movie type choice as a command whose execute forwards the mapped type to
 * onClipMovieTypeMenuSelect and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class ClipMovieTypeMenuSelectCommand extends MenuCommand {
    private int mType;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ClipMovieTypeMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids come in groups by tens (6200, 6210 to 6211, 6220 to 6222, 6230 to 6232) and map
            // onto 1 to 10 with 4 skipped; for example, 6221 gives 6.
            case 6200:
                mType = 1;
                break;
            case 6210:
                mType = 2;
                break;
            case 6211:
                mType = 3;
                break;
            case 6220:
                mType = 5;
                break;
            case 6221:
                mType = 6;
                break;
            case 6222:
                mType = 7;
                break;
            case 6230:
                mType = 8;
                break;
            case 6231:
                mType = 9;
                break;
            case 6232:
                mType = 10;
                break;
            // Unlisted ids are sent on as they are, so 6212 arrives as 6212 rather than as a type
            // from 1 to 10.
            default :
                mType = commandid;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onClipMovieTypeMenuSelect(mType);
    }

}
