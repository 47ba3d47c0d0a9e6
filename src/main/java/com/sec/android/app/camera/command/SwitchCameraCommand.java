/*
 * Wraps a camera switch request; execute always reports the input as
 * CameraContext.InputType.VIEW_CLICK to onSwitchCameraSelect, because the command stores no input
 * type of its own.
 */
package com.sec.android.app.camera.command;

import com.sec.android.app.camera.interfaces.CameraContext;
import com.sec.android.app.camera.interfaces.CommandInterface;

class SwitchCameraCommand extends MenuCommand {
    private final CommandInterface mReceiver;

    SwitchCameraCommand(CommandInterface receiver) {
        mReceiver = receiver;
    }

    @Override
    public boolean execute() {
        return mReceiver.onSwitchCameraSelect(CameraContext.InputType.VIEW_CLICK);
    }
}
