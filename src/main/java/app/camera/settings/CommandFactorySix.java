/*
 * Builds a selection action fixed at 10 for every command, whatever kind this factory holds.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CommandFactorySix implements CommandFactory {
    public final int kind;

    public CommandFactorySix(int kind) {
        this.kind = kind;
    }

    @Override
    public final CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object argument) {
        // Kinds 0 to 28 and every other value, negatives included, give the same result. For
        // example, kind 7 and kind 99 both give 10, and the extra argument is never read.
        switch (kind) {
            case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: case 16: case 17: case 18: case 19: case 20: case 21: case 22: case 23: case 24: case 25: case 26: case 27: case 28: return new CommandSelectAction(commandReceiverManager, commandId, 10);
            default: return new CommandSelectAction(commandReceiverManager, commandId, 10);
        }
    }
}
