/*
 * Passes an input type to the command receiver's onSwitchCameraSelect and returns its boolean
 * result, looking that receiver up from the manager on each execute call.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public final class SwitchCameraSelectAction extends CameraAction {
    /**
     * Never null after construction, because of the constructor fallback.
     */
    public final CameraContext.InputType inputType;
    public final CommandReceiverManager receiverManager;

    public SwitchCameraSelectAction(CommandReceiverManager manager, CameraContext.InputType type) {
        super();
        this.receiverManager = manager;
        // Falls back to a view click when no input type is given
        this.inputType = type == null ? CameraContext.InputType.VIEW_CLICK : type;
    }

    @Override
    public boolean execute() {
        boolean handled = this.receiverManager.getCommandReceiver().onSwitchCameraSelect(this.inputType);
        return handled;
    }
}
