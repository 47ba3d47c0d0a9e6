package com.sec.android.app.camera.command.menucommand;

/**
 * <p> This class is Download command for GLMenu.
 */
public class ShootingModeDownloadCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ShootingModeDownloadCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        // The receiver's result is ignored, so execute always returns true, even if the download
        // menu does not open.
        mReceiver.onShootingModeDownloadeCommand();
        return true;
    }

}
