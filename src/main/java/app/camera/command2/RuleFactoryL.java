/*
 * Chooses, per stored kind, among three result types. A CommandDispatcher takes builder,
 * cameraCommand and 9. A ForwardCommand takes builder, cameraCommand, payload cast to
 * CameraCommand, and an integer. A FilterCommand takes builder, cameraCommand and payload cast to
 * Integer. Because the required payload type changes with kind, each kind must be paired with the
 * matching payload, or the cast throws ClassCastException.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * payload is read in three ways: as a CameraCommand for forwarding kinds, as an Integer for kinds
 * 24–28, and not at all for the dispatchers with 9.
 */
public final class RuleFactoryL implements CommandFactory {
    /**
     * Stored unchecked. Values outside 0..28 take the default, the only branch that forwards with
     * 1.
     */
    public final int kind;

    public RuleFactoryL(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Dispatchers with 9 are kinds 0, 8, 11, 20 and 22. Forwarding with 0 covers kinds 1–7, 9,
        // 10, 12–19, 21 and 23. Example: kind 22 gives CommandDispatcher(b, c, 9) whatever payload
        // is, while kind 23 needs a CameraCommand or null.
        switch (this.kind) {
            case 0:
                // Kind 0 reads no payload, so null or any object works here.
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 1:
                // Here payload must be a CameraCommand or null. Any other type throws
                // ClassCastException.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 2:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 3:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 4:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 5:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 6:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 7:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 8:
                // Kind 8 sits between forwarding kinds 7 and 9 but ignores payload.
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 9:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 10:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 12:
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
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 18:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 19:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 23:
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0);
            case 24:
                // Kinds 24–28 need an Integer payload. Passing a CameraCommand here throws
                // ClassCastException, while null passes the cast.
                return new FilterCommand(builder, cameraCommand, (Integer) payload);
            case 25:
                // Example: kind 25 with payload Integer.valueOf(3) gives FilterCommand(b, c, 3).
                // The same call with kind 23 throws ClassCastException, because 3 is not a
                // CameraCommand.
                return new FilterCommand(builder, cameraCommand, (Integer) payload);
            case 26:
                return new FilterCommand(builder, cameraCommand, (Integer) payload);
            case 27:
                return new FilterCommand(builder, cameraCommand, (Integer) payload);
            case 28:
                // Kind 28 is the last Integer kind. Kind 29 falls into the default and needs a
                // CameraCommand instead.
                return new FilterCommand(builder, cameraCommand, (Integer) payload);
            default:
                // Unknown kinds forward with 1, unlike every other forwarding kind here, which
                // passes 0. They still require payload to be a CameraCommand or null.
                return new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 1);
        }
    }
}
