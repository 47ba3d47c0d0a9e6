package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one timer choice to the receiver.
 */
public class TimerSelectCommand extends MenuCommand {
    private int mTimer;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public TimerSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 800 to 803 give 0 to 3. Any other id leaves the field at 0, the same as 800.
            case 800:
                mTimer = 0;
                break;
            case 801:
                mTimer = 1;
                break;
            case 802:
                mTimer = 2;
                break;
            case 803:
                mTimer = 3;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onTimerSelect(mTimer);
    }

}
