/*
 * Builds a selection action fixed at 10 for every command, whatever kind this factory holds.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandFactorySeven implements CommandFactory {
    public final int kind;

    public CommandFactorySeven(int kind) {
        this.kind = kind;
    }

    @Override
    public final CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object argument) {
        // Kinds 0 to 12 and the default share one result, so kind 5 and kind 40 both give 10 and
        // the argument is never read.
        switch (kind) {
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            default: return new CommandSelectAction(commandReceiverManager, commandId, 10);
        }
    }
}
