/*
 * Returns a new CommandSelectAction bound to the given command id, for an index fixed at
 * construction. Indices 2, 7, 14, 18 and 26 get kind 10, so execute calls the quick setting
 * receiver's onQuickSettingItemSelect. The other numbered indices from 0 to 28 get kind 11, which
 * calls onQuickSettingItemToggle. Indices outside 0 to 28 also get kind 10, so the default does
 * not follow the majority of the table.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class ShootingActionFactory implements CommandFactory {
    /**
     * Fixed per factory, and each create call switches on it.
     */
    public final int index;

    public ShootingActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is unused; manager and commandId go straight into the new action.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            case 0: {
                // Kind 11 routes execute to onQuickSettingItemToggle on the quick setting
                // receiver.
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 1: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 2: {
                // One of five numbered entries with kind 10, which calls the select callback
                // rather than the toggle.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 6: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 11: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 12: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 13: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 14: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 16: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 26: {
                // Last select entry among the numbered cases; indices 27 and 28 go back to the
                // toggle.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 27: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            // For example, index 29 or -1 lands here and yields kind 10, a select, even though
            // indices 27 and 28 just above give toggles.
            default: {
                action = new CommandSelectAction(manager, commandId, 10);
            }
        }

        // Never null, because every branch assigns a new action.
        return action;
    }
}
