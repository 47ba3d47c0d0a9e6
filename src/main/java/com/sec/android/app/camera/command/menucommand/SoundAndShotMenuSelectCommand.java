package com.sec.android.app.camera.command.menucommand;

/**
 * Carries one sound and shot mode choice to the receiver.
 */
public class SoundAndShotMenuSelectCommand extends MenuCommand {
    private int mSoundAndShotMode;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public SoundAndShotMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // 5200 gives 0 and 5201 gives 1. Any other id also leaves 0, so it reads as 5200.
            case 5200:
                mSoundAndShotMode = 0;
                break;
            case 5201:
                mSoundAndShotMode = 1;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onSoundAndShotMenuSelect(mSoundAndShotMode);
    }

}
