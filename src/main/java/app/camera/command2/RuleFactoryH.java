/*
 * Builds, per stored kind, one of two results. One is a ForwardCommand from builder,
 * cameraCommand, payload cast to CameraCommand, and 0. The other is a CommandDispatcher from
 * builder, cameraCommand and one of 9, 13 or 6. The low kinds mostly forward, the middle ones
 * mostly dispatch with 13, and kinds 25–28 dispatch with 6. A new object is returned on every
 * call.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * The class holds only kind, so create leaves the factory unchanged.
 */
public final class RuleFactoryH implements CommandFactory {
    /**
     * Never validated. Unlisted values reach the default, which gives 9.
     */
    public final int kind;

    public RuleFactoryH(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Forwarding kinds are 0–4, 6–8 and 10–12, while kinds 5 and 9 dispatch with 9. Example:
        // kind 8 with payload Integer.valueOf(5) throws ClassCastException, but kind 9 with the
        // same payload returns CommandDispatcher(b, c, 9).
        switch (this.kind) {
            case 0:
                // For every forwarding kind, payload must be a CameraCommand or null, or the cast
                // throws.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 1:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 2:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 3:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 4:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 5:
                // The 9 dispatchers in this table never read payload.
                return new CommandDispatcher(builder, cameraCommand, 9);
            // Forwarding resumes right after kind 5, so a low kind cannot be assumed to ignore
            // payload without checking its own case.
            case 6:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 7:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 8:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 10:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 11:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 12:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 13:
                // Kinds 13–24 stop reading payload and dispatch with 13 or 9.
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 17:
                // Kinds 17 and 20 are the only 9s inside the 13–24 block.
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 13);
            case 25:
                // Kinds 25–28 are the only ones passing 6. Kind 28 gives CommandDispatcher(b, c,
                // 6), but kind 29 falls to the default and gives 9.
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 6);
            // Unknown kinds pass 9 and ignore payload, unlike the forwarding kinds 0–12.
            default:
                return new CommandDispatcher(builder, cameraCommand, 9);
        }
    }
}
