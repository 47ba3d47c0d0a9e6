/*
 * Single-method callback that receives a value, a settings key and a command id, and returns a
 * boolean.
 */
package app.camera.command;

import com.sec.android.app.camera.interfaces.CameraSettings;
import com.sec.android.app.camera.interfaces.CommandId;

public interface CommandHandler {
    boolean handleCommand(int value, CameraSettings.Key key, CommandId commandId);
}
