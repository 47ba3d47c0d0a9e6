package app.camera.command2;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

/**
 * Implements CommandFactory by turning a builder and a camera command into a new
 * CommandDispatcher. The kind stored at construction drives a switch over 0 to 28, but each of
 * those cases, and the return after the switch, builds the dispatcher identically with the
 * constant 9. The result therefore depends only on the builder and command. Because create never
 * returns null, it meets the non-null result that a lookup such as CommandDispatcher2.dispatch
 * requires before it would throw.
 */
public final class DefaultActionFactory implements CommandFactory {
    /**
     * Fixed per instance and read only by the switch in create. Any int value is legal.
     */
    public final int kind;

    public DefaultActionFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Each call allocates a new dispatcher, so callers that compare results by identity will see
     * different objects for identical inputs.
     */
    @Override
    public final Matcher2 create(Builder builder, CameraCommand command, Object arg) {
        // All listed kinds map to one construction. To make one kind behave differently, only its
        // own case needs changing, and the others stay as they are.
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
        // Covers every kind past 28 or below 0, so an unexpected kind still yields a usable
        // dispatcher instead of failing.
        return new CommandDispatcher(builder, command, 9);
    }
}
