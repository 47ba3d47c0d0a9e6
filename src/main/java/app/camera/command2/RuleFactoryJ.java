/*
 * Returns, for the stored kind, a new CommandDispatcher made from builder, cameraCommand and one
 * of 5, 9 or 11. Otherwise it returns a ForwardCommand built from builder, cameraCommand, a cast
 * payload, and 0. The result is recomputed on every create call.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Only kind 23 reads payload; every other kind builds a dispatcher and ignores it.
 */
public final class RuleFactoryJ implements CommandFactory {
    /**
     * Kept as given. Out-of-range values reach the default branch and give 11.
     */
    public final int kind;

    public RuleFactoryJ(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // 5 goes to kinds 0–4, 6, 8–15, 17, 18, 21 and 22, 9 to kinds 5, 7, 16, 19, 20 and 27, and
        // 11 to kinds 24–26 and 28. Example: kind 6 gives CommandDispatcher(b, c, 5), and kind 7
        // gives CommandDispatcher(b, c, 9).
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 5);
            // Example: kind 23 with payload Integer.valueOf(5) throws. Kinds 22 and 24 with the
            // same payload return dispatchers with 5 and 11.
            case 23:
                // This is the one forwarding kind. payload must be a CameraCommand or null, or a
                // ClassCastException is thrown.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 24:
                // From kind 24 on the integer changes to 11, with kind 27 the only 9 in that
                // block.
                return new CommandDispatcher(builder, cameraCommand, 11);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 11);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 11);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 11);
            default:
                // Unknown kinds match kind 28 and give 11, so kind 29 or -1 yields
                // CommandDispatcher(b, c, 11) and ignores payload.
                return new CommandDispatcher(builder, cameraCommand, 11);
        }
    }
}
