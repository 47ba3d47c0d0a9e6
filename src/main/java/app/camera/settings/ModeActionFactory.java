/*
 * Turns an index, fixed when the factory is built, into a new CommandSelectAction carrying the
 * given command id. The kind code decides which zoom, quick setting or command callback execute
 * will call. Most indices (0, 2 to 10, 14 to 23 and 26) use kind 7, the zoom receiver's
 * onLensSelect. Indices 1, 11 to 13, 24 and 25 use kind 10 (quick setting select). Indices 27 and
 * 28 use kind 4 (the zoom receiver's onFrontAngleSelect). Any index outside 0 to 28 uses kind 5
 * (onFrontLensChangeSelectCommand on the command receiver).
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class ModeActionFactory implements CommandFactory {
    /**
     * Set once, and it determines the kind of every action this factory creates.
     */
    public final int index;

    public ModeActionFactory(int index) {
        super();
        this.index = index;
    }

    /**
     * extra is unused; manager and commandId are stored in the new action without being called.
     */
    @Override
    public CameraAction create(CommandId commandId, CommandReceiverManager manager, Object extra) {
        CameraAction action;
        switch(this.index) {
            case 0: {
                // Kind 7 means execute calls getZoomCommandReceiver().onLensSelect with the stored
                // command id.
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 1: {
                // Index 1 is the first of the quick setting select entries in this table.
                action = new CommandSelectAction(manager, commandId, 10);
                break;
            }
            case 2: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 3: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 4: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 5: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 6: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 7: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 8: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 9: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 10: {
                action = new CommandSelectAction(manager, commandId, 7);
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
            // Index 14 resumes the kind 7 run that indices 11 to 13 interrupted.
            case 14: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 15: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 16: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 17: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 18: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 19: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 20: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 21: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 22: {
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 23: {
                action = new CommandSelectAction(manager, commandId, 7);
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
                action = new CommandSelectAction(manager, commandId, 7);
                break;
            }
            case 27: {
                // Kind 4 reaches onFrontAngleSelect on the zoom receiver, not onLensSelect.
                action = new CommandSelectAction(manager, commandId, 4);
                break;
            }
            case 28: {
                action = new CommandSelectAction(manager, commandId, 4);
                break;
            }
            // Out-of-range indices, such as -1 or 29, get kind 5, which no numbered case here
            // uses.
            default: {
                action = new CommandSelectAction(manager, commandId, 5);
            }
        }

        // Never null, because each branch assigns a new action.
        return action;
    }
}
