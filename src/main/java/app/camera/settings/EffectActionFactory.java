/*
 * Maps an index, set in the constructor, to a new CommandSelectAction for the given command id on
 * each create call. Three kind codes are used. Kind 8 (manual beauty item select) goes to indices
 * 0, 1, 2 and 5. Kind 10 (quick setting item select) goes to 3, 4, 14, 16, 17, 25 and any index
 * outside 0 to 28. Kind 1 (bokeh effect item select) goes to the rest, namely 6 to 13, 15, 18 to
 * 24 and 26 to 28. The action is only built here; the receiver callback runs when execute is
 * called on it.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class EffectActionFactory implements CommandFactory {
    /**
     * Chosen once per factory, so repeated create calls on one instance return actions of the same
     * kind.
     */
    public final int index;

    public EffectActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is never read; each call allocates a fresh action holding manager and commandId.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            // Kind 8 makes execute call the effect receiver's onManualBeautyItemSelect.
            case 0: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 1: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            // Kind 10 sends the command to the quick setting receiver's onQuickSettingItemSelect
            // instead of to the effect receiver.
            case 3: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 8);
                break;
            }
            // From here through index 13, kind 1 makes execute call the effect receiver's
            // onBokehEffectItemSelect.
            case 6: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 11: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 12: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 13: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 14: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 16: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 26: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 27: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            // Negative indices and any index above 28 get kind 10; for example, index 29 yields a
            // quick setting select.
            default: {
                action = new CommandSelectAction(manager, commandId, 10);
            }
        }

        // Never null, because every branch, including the default, assigns a new action.
        return action;
    }
}
