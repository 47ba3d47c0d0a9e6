/*
 * Implements CommandFactory by turning a builder and a camera command into a new
 * CommandDispatcher. Each instance keeps a kind chosen at construction, and create switches on it.
 * Every branch, including the return after the switch, builds the dispatcher the same way with the
 * constant 9, so the object returned depends only on the builder and command passed in. The result
 * is never null, which matters where a factory result is wrapped in Optional and an empty one
 * throws, as in CommandDispatcher2.dispatch.
 */
package app.camera.command2;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

public final class CaptureActionFactory implements CommandFactory {
    /**
     * Variant selector fixed at construction. Any int is accepted, since values outside 0 to 28
     * reach the return after the switch.
     */
    public final int kind;

    public CaptureActionFactory(int kind) {
        this.kind = kind;
    }

    /**
     * Builds a fresh CommandDispatcher on every call and never caches one, so two calls with the
     * same arguments give distinct objects.
     */
    @Override
    public final Matcher2 create(Builder builder, CameraCommand command, Object arg) {
        // Cases 0 to 28 each return the same construction. Changing one case changes only what
        // that kind yields, so an edit meant for all kinds must be repeated in every case.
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
        // Kinds outside 0 to 28, negatives included, get the same dispatcher as the listed kinds
        // rather than an exception.
        return new CommandDispatcher(builder, command, 9);
    }
}
