/*
 * Selects one of two CommandDispatcher variants per kind. Each create call switches on the stored
 * kind and returns a fresh dispatcher built from builder, cameraCommand and either 9 or 10.
 * Nothing is cached, so two calls with the same arguments give two distinct objects.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Every kind builds a CommandDispatcher whose last argument is 9 or 10. payload is never read, so any
 * value, null included, is accepted.
 */
public final class RuleFactoryC implements CommandFactory {
    /**
     * Fixed at construction and never range-checked, so all values outside 0..28 take the default
     * branch.
     */
    public final int kind;

    /**
     * Accepts any int, including negatives. Its only effect is storing the value in kind.
     */
    public RuleFactoryC(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Kinds 0–11, 15, 20 and 26 get 9, and kinds 12–14, 16–19, 21–25, 27 and 28 get 10.
        // Example: new RuleFactoryC(15).create(b, c, x) builds CommandDispatcher(b, c, 9), while
        // kind 16 builds the same with 10.
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 9);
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
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 20:
                // Kind 20 is a 9 between two runs of 10 (16–19 and 21–25).
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 10);
            default:
                // Unknown kinds follow 27 and 28 and get 10. So kind 29 or -1 differs from kind 0,
                // which gets 9.
                return new CommandDispatcher(builder, cameraCommand, 10);
        }
    }
}
