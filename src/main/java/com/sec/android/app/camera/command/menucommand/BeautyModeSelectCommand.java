package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one beauty mode choice to the receiver. The value is fixed when the command is built.
 */
public class BeautyModeSelectCommand extends MenuCommand {
    private int mBeautyMode;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public BeautyModeSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 3900 to 3903 give 0 to 3. Any other id leaves the field at 0, the same as 3900.
            case 3900:
                mBeautyMode = 0;
                break;
            case 3901:
                mBeautyMode = 1;
                break;
            case 3902:
                mBeautyMode = 2;
                break;
            case 3903:
                mBeautyMode = 3;
                break;
        }
    }
    
    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onBeautyModeSelect(mBeautyMode);
    }

}
