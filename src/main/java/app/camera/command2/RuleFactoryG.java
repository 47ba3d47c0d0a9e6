/*
 * Chooses per stored kind between two results. One is a CommandDispatcher built from builder,
 * cameraCommand and 1 or 9. The other is a ForwardCommand built from builder, cameraCommand,
 * payload cast to CameraCommand, and 0. The cast happens only on forwarding branches, so the type
 * required of payload depends on kind.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * From kind 10 on, most kinds build a ForwardCommand that needs payload as a CameraCommand. Kinds 0–9
 * and the dispatcher kinds ignore payload.
 */
public final class RuleFactoryG implements CommandFactory {
    /**
     * Stored unchecked. Any kind not listed, negative or above 28, takes the forwarding default.
     */
    public final int kind;

    public RuleFactoryG(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Kinds 0–5 and 7–9 pass 1. Kinds 6, 11, 17, 23 and 28 pass 9 and never read payload.
        switch (this.kind) {
            // Example: kind 3 with payload Integer.valueOf(5) still returns CommandDispatcher(b,
            // c, 1), because payload is not cast on this branch.
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 10:
                // A payload that is not a CameraCommand throws ClassCastException here. null passes
                // the cast and reaches ForwardCommand unchanged.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 12:
                // Kinds 12–16, 18–22 and 24–27 share this forwarding form with kind 10. Kinds 11,
                // 17, 23 and 28 between them dispatch with 9 instead.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 13:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 14:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 15:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 16:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 18:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 19:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 20:
                // Example: kind 20 with payload Integer.valueOf(5) throws ClassCastException,
                // while the same call with kind 17 returns CommandDispatcher(b, c, 9).
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 21:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 22:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 24:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 25:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 26:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 27:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 28:
                // Kind 28 dispatches even though the default after it forwards. So kind 28 accepts
                // any payload, while kind 29 needs a CameraCommand or null.
                return new CommandDispatcher(builder, cameraCommand, 9);
            // Unknown kinds forward too, so they also require payload to be a CameraCommand or null.
            default:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
        }
    }
}
