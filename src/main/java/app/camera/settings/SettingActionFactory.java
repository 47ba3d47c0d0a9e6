/*
 * Resolves an index fixed at construction to a new CommandSelectAction for the given command id.
 * Index 0 gets kind 5 (the command receiver's onFrontLensChangeSelectCommand). Indices 5, 7, 16,
 * 19, 20 and 27 get kind 10 (quick setting item select). Every other index, including values
 * outside 0 to 28, gets kind 6 (the command receiver's onLaunchShootingMode). Nothing runs until
 * execute is called on the result. Because every branch constructs a fresh object, two create
 * calls never share an action.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class SettingActionFactory implements CommandFactory {
    /**
     * Set once, and it selects the kind for all actions this factory creates.
     */
    public final int index;

    public SettingActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is ignored; each call allocates a new action holding manager and commandId.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            // Only index 0 uses kind 5, the front lens change callback.
            case 0: {
                action = new CommandSelectAction(manager, commandId, 5);
                break;
            }
            case 1: {
                // Kind 6 makes execute call onLaunchShootingMode on the command receiver with the
                // stored id.
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            // Index 5 is the first quick setting select entry, so execute goes through
            // getQuickSettingCommandReceiver.
            case 5: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 6: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 11: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 12: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 13: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 14: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 16: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            // Indices 19 and 20 are adjacent kind 10 entries, and index 21 returns to kind 6.
            case 19: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 26: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            case 27: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 6);
                break;
            }
            // Out-of-range indices, such as -5 or 29, fall here and get kind 6 like most numbered
            // cases.
            default: {
                action = new CommandSelectAction(manager, commandId, 6);
            }
        }

        // Never null, because every branch assigns a new action.
        return action;
    }
}
