/*
 * Selects a Matcher2 for a kind number fixed at construction. Each create call runs the switch on
 * kind and passes builder and cameraCommand straight into the chosen constructor. Kinds 0 and 1
 * return the static CommandDispatcher2.alwaysEnabled field instead of building an object. Kind 14
 * uses a two-argument CommandDispatcher constructor that takes payload in place of cameraCommand.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;
import app.camera.settings.InputEventType;

/**
 * Maps a fixed kind number to one matcher. Kinds 0 and 1 reuse a shared instance. Kind 14 reads
 * payload as an InputEventType. Every other kind, including any outside 0..28, builds a dispatcher
 * with 9.
 */
public final class RuleFactoryB implements CommandFactory {
    /**
     * Set once by the constructor and read on every create call. There is no range check, so a
     * value such as -3 or 40 is stored as given and later lands in the default branch.
     */
    public final int kind;

    public RuleFactoryB(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Cases 2–13, 15–28 and default are identical. For example, kind 7 and kind 99 both yield
        // a new CommandDispatcher(builder, cameraCommand, 9) on each call, and payload is not read
        // there.
        switch (this.kind) {
            case 0:
                // No object is built here, so each create call with kind 0 or 1 returns whatever
                // the shared field holds at that moment, whatever the three arguments are.
                return CommandDispatcher2.alwaysEnabled;
            case 1:
                return CommandDispatcher2.alwaysEnabled;
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 14:
                // cameraCommand is dropped on this path. payload must be an InputEventType or
                // null, or the cast throws ClassCastException before any dispatcher is made.
                return new CommandDispatcher(builder, (InputEventType) payload);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 9);
            default:
                return new CommandDispatcher(builder, cameraCommand, 9);
        }
    }
}
