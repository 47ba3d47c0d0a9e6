/*
 * Holds a command id, an optional target id and a mode. On execute, it either launches a menu or
 * toggles a quick setting, depending on the mode and the target.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class MenuCommand extends CameraAction {
    public final int mode;
    public final CommandReceiverManager manager;
    public final CommandId commandId;
    public final CommandId targetCommandId;

    public MenuCommand(CommandReceiverManager manager, CommandId action, CommandId targetCommandId, int mode) {
        this.mode = mode;
        this.commandId = action;
        this.manager = manager;
        this.targetCommandId = targetCommandId;
    }

    @Override
    public final boolean execute() {
        // Mode 0 always launches the menu and passes a null target through. Any other mode toggles
        // the quick setting when the target is null, as with CommandFactoryThree kind 6 given a
        // null argument.
        switch (mode) {
            case 0:
                return manager.getCommandReceiver().onLaunchMenu(commandId, targetCommandId);
            default:
                if (targetCommandId == null)
                    return manager.getQuickSettingCommandReceiver().onQuickSettingItemToggle(commandId);
                else
                    return manager.getCommandReceiver().onLaunchMenu(commandId, targetCommandId);
        }
    }

}
