/*
 * Chooses the action for a command by the kind fixed at construction. Most kinds give a selection
 * action with a kind-specific number, while kind 1 builds a menu action from the argument.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandFactoryOne implements CommandFactory {
    public final int kind;

    public CommandFactoryOne(int kind) {
        this.kind = kind;
    }

    @Override
    public final CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object argument) {
        // For example, kind 17 gives 3 and kind 9 gives 12, while kind 29 or any negative kind
        // falls through to the default, 13.
        switch (kind) {
            case 0: return new CommandSelectAction(commandReceiverManager, commandId, 6);
            case 2: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            case 3: case 4: case 5: case 6: case 7: case 9: return new CommandSelectAction(commandReceiverManager, commandId, 12);
            case 8: case 14: case 19: case 26: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            case 10: case 11: case 12: case 13: case 15: case 16: return new CommandSelectAction(commandReceiverManager, commandId, 2);
            case 17: case 18: return new CommandSelectAction(commandReceiverManager, commandId, 3);
            case 20: case 21: case 22: case 23: case 24: case 25: return new CommandSelectAction(commandReceiverManager, commandId, 9);
            // The argument must be a CommandId or null, or the cast throws ClassCastException.
            // Mode 0 makes this menu action always launch a menu.
            case 1: return new MenuCommand(commandReceiverManager, commandId, (CommandId) argument, 0);
            default: return new CommandSelectAction(commandReceiverManager, commandId, 13);
        }
    }
}
