package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one exposure meter choice to the receiver.
 */
public class ExposuremeterMenuSelectCommand extends MenuCommand {
    private int mExposureMeter;
    private final CommandInterface mReceiver;

    /**
     * 
     * @param receiver Receiver that receiver execute method. 
     */
    public ExposuremeterMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 1200 to 1202 give 0 to 2. Any other id leaves the field at 0, the same as 1200.
            case 1200:
                mExposureMeter = 0;
                break;
            case 1201:
                mExposureMeter = 1;
                break;
            case 1202:
                mExposureMeter = 2;
                break;
        }
    }
    
    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onExposuremeterMenuSelect(mExposureMeter);
    }
}
