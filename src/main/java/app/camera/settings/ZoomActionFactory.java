/*
 * Produces a new CommandSelectAction for the given command id on each create call, based on an
 * index fixed at construction. Indices 4, 8, 15, 20 and 26 get kind 10, which makes execute call
 * the quick setting receiver's onQuickSettingItemSelect. Every other index, numbered or out of
 * range, gets kind 11 and calls onQuickSettingItemToggle instead. Out-of-range indices need no
 * case of their own, because the default already yields kind 11.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class ZoomActionFactory implements CommandFactory {
    /**
     * Set once, so all actions from one factory share the kind it selects.
     */
    public final int index;

    public ZoomActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is never read; each call returns a fresh action holding manager and commandId.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            case 0: {
                // Kind 11 means execute toggles through onQuickSettingItemToggle rather than
                // selecting.
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 1: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 4: {
                // First of five kind 10 entries, spaced at indices 4, 8, 15, 20 and 26.
                action = new CommandSelectAction(manager, commandId, 10);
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
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 10);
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
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 10);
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
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 10);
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
            // Negative and above-28 indices, such as 100, get kind 11 like most numbered cases.
            default: {
                action = new CommandSelectAction(manager, commandId, 11);
            }
        }

        // Never null, because every branch assigns a new action.
        return action;
    }
}
