/*
 * Turns an index, fixed when the factory is built, into the action object for one camera command.
 * Each create call switches on that index. Indices 0 and 1 hand back the shared
 * CommandDispatcher.noOpCommand instance. Index 14 builds a SwitchCameraSelectAction from the
 * input type carried in extra. Indices 27, 28 and every index outside 0 to 28 build a
 * CommandSelectAction of kind 11, and the rest build one of kind 10. The caller then runs the
 * returned action through execute, where CommandSelectAction uses the kind to call either the
 * quick setting select callback (10) or the toggle callback (11).
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class CameraModeActionFactory implements CommandFactory {
    /**
     * Fixed at construction, and every create call on this instance branches on it, so one factory
     * always yields the same kind of action.
     */
    public final int index;

    public CameraModeActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * For index 14 commandId is ignored, and for 0 and 1 none of the arguments are used; in the
     * other branches the manager is only stored in the new action, not called here.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            // Indices 0 and 1 return the same shared object on every call instead of allocating a
            // new action.
            case 0: {
                action = CommandDispatcher.noOpCommand;
                break;
            }
            case 1: {
                action = CommandDispatcher.noOpCommand;
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 6: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 11: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 12: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 13: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 14: {
                // extra must be an InputType or null, since any other type throws
                // ClassCastException here; a null is replaced by VIEW_CLICK in the action's
                // constructor.
                action = new SwitchCameraSelectAction(manager, ((CameraContext.InputType)extra));
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 10);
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
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 20: {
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
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 24: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 25: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 26: {
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            // Kind 11 routes execute to onQuickSettingItemToggle instead of
            // onQuickSettingItemSelect.
            case 27: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 11);
                break;
            }
            // Negative indices and anything above 28 land here and get the toggle kind; for
            // example, index 40 gives kind 11.
            default: {
                action = new CommandSelectAction(manager, commandId, 11);
            }
        }

        return action;
    }
}
