/*
 * Resolves a camera command to a Matcher2 by looking up its factory in a shared static map,
 * falling back to RuleFactoryB(0) when none is registered. If the chosen factory yields null, the
 * call throws.
 */
package app.camera.command2;

import animators.MenuItemMap;

import app.camera.settings.CameraCommand;

import app.timer.ValueSupplier;

import app.camera.runtime.Builder;

import java.util.Optional;

public abstract class CommandDispatcher2 {
    public static final AlwaysEnabledCommand alwaysEnabled = new AlwaysEnabledCommand();
    public static final MenuItemMap handlers = new MenuItemMap(18);

    public static Matcher2 dispatch(Builder context, CameraCommand command, Object payload) {
        // Commands without a registered factory fall back to the default one
        RuleFactoryB defaultCommand = new RuleFactoryB(0);
        MenuItemMap map = handlers;
        // The fallback factory is built on every call, even when the map has an entry for the
        // command.
        CommandFactory factory = (CommandFactory) map.getOrDefault(command, defaultCommand);
        return (Matcher2) Optional.ofNullable(factory.create(context, command, payload))
                .orElseThrow(new ValueSupplier(command, 3));
    }
}
