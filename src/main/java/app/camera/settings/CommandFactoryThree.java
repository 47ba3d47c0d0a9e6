/*
 * Picks a filter action, a menu action or a selection action at 10, according to the kind fixed at
 * construction.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandFactoryThree implements CommandFactory {
    public final int kind;

    public CommandFactoryThree(int kind) {
        this.kind = kind;
    }

    @Override
    public final CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object argument) {
        switch (kind) {
            // The argument must be an Integer or null, and null leaves the filter index at 0.
            case 0: case 1: case 5: return new FilterCommand(commandReceiverManager, commandId, (Integer) argument);
            case 2: case 3: case 4: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            // Mode 1 means the menu action toggles a quick setting when the argument is null, and
            // launches a menu otherwise.
            case 6: case 7: return new MenuCommand(commandReceiverManager, commandId, (CommandId) argument, 1);
            default: return new CommandSelectAction(commandReceiverManager, commandId, 10);
        }
    }
}
