/*
 * Maps an index fixed at construction to one of two action shapes. Indices 0 to 4, 6 to 8 and 10
 * to 15 build a MenuCommand from the manager, the command id, extra cast to CommandId, and 0. The
 * rest build a CommandSelectAction: kind 10 for 5, 9, 17, 20 and any out-of-range index, kind 14
 * for 16, 18, 19 and 21 to 26, and kind 7 for 27 and 28. Kind 14 has no case of its own in
 * CommandSelectAction.execute, so those actions end up in the zoom receiver's onZoomSelect.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class ToggleActionFactory implements CommandFactory {
    /**
     * Read on every create call and constant for the factory's life.
     */
    public final int index;

    public ToggleActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * Only the MenuCommand branches read extra; the CommandSelectAction branches ignore it.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            case 0: {
                // extra must be a CommandId or null, since another type throws ClassCastException
                // before any action is built.
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 1: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 2: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 3: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 4: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 5: {
                // Index 5 breaks the MenuCommand run with a quick setting select action.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 6: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 7: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 8: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 10: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
                break;
            }
            case 11: {
                action = new MenuCommand(manager, commandId, ((CommandId)extra), 0);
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
                // For example, index 16 gives kind 14, which CommandSelectAction.execute handles
                // in its default branch by calling onZoomSelect.
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 26: {
                action = new CommandSelectAction(manager, commandId, 14);
                break;
            }
            case 27: {
                // Kind 7 sends execute to onLensSelect on the zoom receiver.
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            // Indices above 28 or below 0 get kind 10 and never read extra.
            default: {
                action = new CommandSelectAction(manager, commandId, 10);
            }
        }

        // Never null, because each branch assigns a new object.
        return action;
    }
}
