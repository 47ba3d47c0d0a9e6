/*
 * Implements CommandFactory so that every kind, whether listed 0 to 8 or not, yields a new
 * CommandDispatcher built from the builder and command with the constant 9.
 */
package app.camera.command2;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

public final class PreviewActionFactory implements CommandFactory {
    /**
     * Any int is accepted. Values above 8 or below 0 fall past the switch.
     */
    public final int kind;

    public PreviewActionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Matcher2 create(Builder builder, CameraCommand command, Object arg) {
        switch (kind) {
            case 0:
                return new CommandDispatcher(builder, command, 9);
            case 1:
                return new CommandDispatcher(builder, command, 9);
            case 2:
                return new CommandDispatcher(builder, command, 9);
            case 3:
                return new CommandDispatcher(builder, command, 9);
            case 4:
                return new CommandDispatcher(builder, command, 9);
            case 5:
                return new CommandDispatcher(builder, command, 9);
            case 6:
                return new CommandDispatcher(builder, command, 9);
            case 7:
                return new CommandDispatcher(builder, command, 9);
            case 8:
                return new CommandDispatcher(builder, command, 9);
        }
        // Kinds outside 0 to 8 get the same dispatcher as the listed ones, so create never returns
        // null.
        return new CommandDispatcher(builder, command, 9);
    }
}
