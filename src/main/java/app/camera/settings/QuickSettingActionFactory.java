/*
 * Picks the action for one command from an index fixed at construction. Index 0 builds a
 * SettingsCommand from the manager alone, so neither the command id nor extra reaches it. Indices
 * 1 to 6 build a CommandSelectAction of kind 0 (the effect receiver's onBeautyTypeSelect). Indices
 * 8, 10 and 20 to 22 build kind 10 (quick setting item select). Indices 7, 9, 11 to 19, 23 to 28
 * and any out-of-range index build kind 8 (the effect receiver's onManualBeautyItemSelect). Each
 * create call returns a new object.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class QuickSettingActionFactory implements CommandFactory {
    /**
     * Fixed for the factory's lifetime, and create reads it on every call.
     */
    public final int index;

    public QuickSettingActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is never read, and commandId is ignored only for index 0.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            case 0: {
                // The only branch that does not produce a CommandSelectAction, and the only one
                // that drops commandId.
                action = new SettingsCommand(manager);
                break;
            }
            case 1: {
                // Kind 0 dispatches to the effect receiver's onBeautyTypeSelect when the action is
                // executed.
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 6: {
                action = new CommandSelectAction(manager, commandId, 0);
                break;
            }
            case 7: {
                // Index 7 starts the kind 8 entries, which index 8 then interrupts with kind 10.
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 11: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 12: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 13: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 14: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 16: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 20: {
                // Indices 20 to 22 form a block routed to onQuickSettingItemSelect through kind
                // 10.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 26: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 27: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            // Negative or above-28 indices get kind 8, the same as indices 23 to 28; for example,
            // index 30 leads to onManualBeautyItemSelect.
            default: {
                action = new CommandSelectAction(manager, commandId, 8);
            }
        }

        return action;
    }
}
