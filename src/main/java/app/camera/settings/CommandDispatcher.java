/*
 * Turns a command id into an action by looking up the factory registered for that id. If none is
 * registered, a new default factory is created on each call, and the chosen factory is asked to
 * build the action.
 */
package app.camera.settings;

import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.CommandReceiverManager;

import java.util.Optional;

public abstract class CommandDispatcher {
    /**
     * Holds no fields, so this one shared instance can be reused as an action that simply reports
     * true.
     */
    public static final AlwaysEnabledCommand noOpCommand = new AlwaysEnabledCommand();
    public static final CommandSettingsMap factories = new CommandSettingsMap();

    public static CameraAction dispatch(CommandId commandId, CommandReceiverManager commandReceiverManager, Object param) {
        CommandFactory factory = (CommandFactory) factories.getOrDefault(commandId, new CameraModeActionFactory(0));

        // A null from create raises UnsupportedOperationException, so dispatch never returns null.
        return Optional.ofNullable(factory.create(commandId, commandReceiverManager, param))
                .orElseThrow(() -> new UnsupportedOperationException("buildCommand : No menu command for " + commandId));
    }
}
