/*
 * Implements CommandFactory for camera commands: kind 0 forwards to another command, and every
 * other kind builds a CommandDispatcher. For kind 0 the extra argument is cast to a CameraCommand
 * and handed to ForwardCommand as its fallback, with kind 1. ForwardCommand then executes the
 * command through the quick-setting host when that fallback is null, or otherwise opens the
 * command's menu with the fallback as sub command. Kinds 1 to 28, and any kind outside the switch,
 * share one construction with the constant 9, and only kind 0 reads the extra argument.
 */
package app.camera.command2;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

public final class FilterActionFactory implements CommandFactory {
    /**
     * Chosen at construction and read on each create call. 0 selects forwarding, and any other
     * value selects the dispatcher.
     */
    public final int kind;

    public FilterActionFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a new object on every call and never null.
     */
    @Override
    public final Matcher2 create(Builder builder, CameraCommand command, Object arg) {
        switch (kind) {
            case 0:
                // arg must be a CameraCommand or null. With null, ForwardCommand executes command
                // directly. With a CameraCommand, it opens command's menu with arg as sub command.
                // Any other type fails here with ClassCastException.
                return new ForwardCommand(builder, command, (CameraCommand) arg, 1);
            case 1:
                // Kinds 1 to 28 all build the same dispatcher from builder and command.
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
            case 9:
                return new CommandDispatcher(builder, command, 9);
            case 10:
                return new CommandDispatcher(builder, command, 9);
            case 11:
                return new CommandDispatcher(builder, command, 9);
            case 12:
                return new CommandDispatcher(builder, command, 9);
            case 13:
                return new CommandDispatcher(builder, command, 9);
            case 14:
                return new CommandDispatcher(builder, command, 9);
            case 15:
                return new CommandDispatcher(builder, command, 9);
            case 16:
                return new CommandDispatcher(builder, command, 9);
            case 17:
                return new CommandDispatcher(builder, command, 9);
            case 18:
                return new CommandDispatcher(builder, command, 9);
            case 19:
                return new CommandDispatcher(builder, command, 9);
            case 20:
                return new CommandDispatcher(builder, command, 9);
            case 21:
                return new CommandDispatcher(builder, command, 9);
            case 22:
                return new CommandDispatcher(builder, command, 9);
            case 23:
                return new CommandDispatcher(builder, command, 9);
            case 24:
                return new CommandDispatcher(builder, command, 9);
            case 25:
                return new CommandDispatcher(builder, command, 9);
            case 26:
                return new CommandDispatcher(builder, command, 9);
            case 27:
                return new CommandDispatcher(builder, command, 9);
            case 28:
                return new CommandDispatcher(builder, command, 9);
        }
        // Kinds beyond the listed cases, negatives included, land here and get the dispatcher too.
        return new CommandDispatcher(builder, command, 9);
    }
}
