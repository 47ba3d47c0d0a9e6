/*
 * Wraps one call that opens the settings activity through the command receiver, and execute
 * returns whatever that call reports.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class SettingsCommand extends CameraAction {
    public final CommandReceiverManager manager;

    public SettingsCommand(CommandReceiverManager commandReceiverManager) {
        manager = commandReceiverManager;
    }

    @Override
    public final boolean execute() {
        return manager.getCommandReceiver().onLaunchSettingsActivity();
    }
}
