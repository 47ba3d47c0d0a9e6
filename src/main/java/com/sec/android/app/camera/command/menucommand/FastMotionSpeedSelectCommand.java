package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one fast motion speed choice to the receiver.
 */
public class FastMotionSpeedSelectCommand extends MenuCommand {
    private int mFastMotionSpeed;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public FastMotionSpeedSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 6003 to 6005 give 0 to 2, the same values the slow motion command uses. Any
            // other id leaves 0, the same as 6003.
            case 6003:
                mFastMotionSpeed = 0;
                break;
            case 6004:
                mFastMotionSpeed = 1;
                break;
            case 6005:
                mFastMotionSpeed = 2;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onFastMotionSpeedSelect(mFastMotionSpeed);
    }

}
