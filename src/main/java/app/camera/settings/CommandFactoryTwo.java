/*
 * Maps the kind fixed at construction to a selection action, a menu action or a filter action,
 * casting the extra argument to the type each one needs.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandFactoryTwo implements CommandFactory {
    public final int kind;

    public CommandFactoryTwo(int kind) {
        this.kind = kind;
    }

    @Override
    public final CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object argument) {
        switch (kind) {
            case 0: case 8: case 11: case 20: case 22: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            case 1: case 2: case 3: case 4: return new CommandSelectAction(commandReceiverManager, commandId, 13);
            // Mode 0 makes each menu action built here launch a menu, even when the argument is
            // null.
            case 5: case 6: case 7: case 9: case 10: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 21: case 23: case 24: case 25: case 26: case 27: return new MenuCommand(commandReceiverManager, commandId, (CommandId) argument, 0);
            // Kind 28 and any kind outside 0 to 28 both build a filter action, so kind 28 and kind
            // 100 behave alike.
            case 28: return new FilterCommand(commandReceiverManager, commandId, (Integer) argument);
            default: return new FilterCommand(commandReceiverManager, commandId, (Integer) argument);
        }
    }
}
