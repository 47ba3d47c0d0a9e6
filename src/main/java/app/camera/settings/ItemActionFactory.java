/*
 * Chooses between two action shapes for one command, using an index fixed at construction. Indices
 * 0 to 5 and 7 build a CommandSelectAction of kind 1 (bokeh effect item select). Indices 6, 11,
 * 17, 23 and 28 build kind 10 (quick setting item select). Every other index, including those
 * outside 0 to 28, builds a MenuCommand from the manager, the command id, extra cast to CommandId,
 * and 0. Only the MenuCommand branches read extra, so callers using those indices must pass a
 * CommandId or null.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class ItemActionFactory implements CommandFactory {
    /**
     * Read by each create call and never changed after construction.
     */
    public final int index;

    public ItemActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * Each call returns a new object, and no state is kept between calls.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            // Kind 1 dispatches to the effect receiver's onBokehEffectItemSelect when the action
            // executes.
            case 0: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 1: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            // Index 6 breaks the run of kind 1 entries and goes to the quick setting select
            // callback.
            case 6: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 1);
                break;
            }
            case 8: {
                // The cast throws ClassCastException if extra is an object of another type; a null
                // extra is passed through as null.
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 9: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 10: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 11: {
                // This kind 10 entry, like indices 6, 17, 23 and 28, ignores extra entirely.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 12: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 13: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 14: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 15: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 16: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 18: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 19: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 20: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 21: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 22: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 24: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 25: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 26: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 27: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            // Last explicit index; it uses kind 10, so extra is not used for it.
            case 28: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            // Indices above 28 or below 0 reach this branch and so need a CommandId in extra;
            // index 35 is one example.
            default: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
            }
        }

        return action;
    }
}
