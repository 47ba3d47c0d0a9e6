package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one slow motion speed choice to the receiver.
 */
public class SlowMotionSpeedSelectCommand extends MenuCommand {
    private int mSlowMotionSpeed;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public SlowMotionSpeedSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 6000 to 6002 give 0 to 2. Any other id leaves the field at 0, the same as 6000.
            case 6000:
                mSlowMotionSpeed = 0;
                break;
            case 6001:
                mSlowMotionSpeed = 1;
                break;
            case 6002:
                mSlowMotionSpeed = 2;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onSlowMotionSpeedSelect(mSlowMotionSpeed);
    }

}
