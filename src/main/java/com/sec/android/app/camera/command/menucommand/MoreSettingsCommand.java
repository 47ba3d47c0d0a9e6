/*
 * Opens more settings through the receiver's onMoreSettingSelect.
 */
package com.sec.android.app.camera.command.menucommand;

public class MoreSettingsCommand extends MenuCommand {
    protected static final String TAG = "MoreSettingsCommand";
    private final CommandInterface mReceiver;
    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public MoreSettingsCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        // The receiver's boolean is discarded and execute reports true, so a caller cannot see a
        // failure from onMoreSettingSelect.
        mReceiver.onMoreSettingSelect();
        return true;
    }

}
