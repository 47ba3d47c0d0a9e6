/*
 * Runnable that HidAccessoryManager.postShutterClick posts to perform one shooting action on the
 * main handler. Action 0 stops recording and 1 starts recording; any other value, such as the 2
 * used for photos, clicks the shutter.
 */
package app.camera.cover;

import com.sec.android.app.camera.interfaces.CameraContext.InputType;

public final class ShutterClickTask implements Runnable {
    public final HidAccessoryManager manager;
    public final InputType inputType;
    public final int action;

    public ShutterClickTask(HidAccessoryManager manager, InputType inputType, int action) {
        this.action = action;
        this.manager = manager;
        this.inputType = inputType;
    }

    @Override
    public final void run() {
        switch (this.action) {
            default -> this.manager.shootingActionProvider.performShutterButtonClick(this.inputType);
            case 0 -> this.manager.shootingActionProvider.performRecordStopButtonClick(this.inputType);
            case 1 -> this.manager.shootingActionProvider.performRecordButtonClick(this.inputType);
        }
    }
}
