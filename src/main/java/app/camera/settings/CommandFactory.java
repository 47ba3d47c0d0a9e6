/*
 * Contract for building an action from a command id, its receivers and an extra argument.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

public interface CommandFactory {
    CameraAction create(CommandId commandId, CommandReceiverManager commandReceiverManager, Object param);
}
