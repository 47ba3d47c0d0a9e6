/*
 * Maps the stored kind to a Matcher2 on each create call. Most kinds get a new CommandDispatcher
 * from builder, cameraCommand and a per-kind integer drawn from 11, 2, 9, 3, 8 and 12. The rest
 * get a ForwardCommand from builder, cameraCommand, payload cast to CameraCommand, and 0.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Dispatches for kinds 0–26. Kinds 27, 28 and every unknown kind forward and therefore read payload.
 */
public final class RuleFactoryK implements CommandFactory {
    /**
     * Not validated. Any value outside 0..26 leads to a ForwardCommand, since 27, 28 and the
     * default all forward.
     */
    public final int kind;

    /**
     * Stores kind as given, and the constructor performs no lookup.
     */
    public RuleFactoryK(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Integers by kind: 0 gives 11; 1 and 3–7 give 2; 2, 8, 14, 19 and 26 give 9; 9 and 10
        // give 3; 11–13 and 15–17 give 8; 18 and 20–25 give 12. Example: kind 10 gives
        // CommandDispatcher(b, c, 3), and kind 11 gives CommandDispatcher(b, c, 8).
        switch (this.kind) {
            case 0:
                // Kind 0 is the only one passing 11 here.
                return new CommandDispatcher(builder, cameraCommand, 11);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 2);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 3);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 3);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 8);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 12);
            case 26:
                // Kind 26 is the last dispatcher. Kind 26 with payload Integer.valueOf(5)
                // succeeds, while kind 27 with the same payload throws ClassCastException.
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 27:
                // From kind 27 on, payload must be a CameraCommand or null, or the cast throws.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 28:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            // A negative kind also ends up forwarding, so it too depends on payload's type.
            default:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
        }
    }
}
