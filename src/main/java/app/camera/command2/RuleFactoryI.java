/*
 * Maps each stored kind to a fresh CommandDispatcher made from builder, cameraCommand and one of
 * 6, 9, 4 or 5. The switch runs anew on every create call, and the factory keeps no result between
 * calls.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Every kind builds a dispatcher. payload is never read, so any value, null included, is accepted.
 */
public final class RuleFactoryI implements CommandFactory {
    /**
     * Not range-checked. Values outside 0..28 take the default branch, which gives 5.
     */
    public final int kind;

    /**
     * Stores kind with no other setup or validation.
     */
    public RuleFactoryI(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // 6 goes to kinds 0, 2–10 and 14–21, 9 to kinds 1, 11–13, 24 and 25, 4 to kinds 22 and 23,
        // and 5 to kinds 26–28. Example: kind 13 gives CommandDispatcher(b, c, 9), and kind 14
        // gives CommandDispatcher(b, c, 6).
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 1:
                // Kind 1 is the only 9 among the leading kinds, sitting between two 6s.
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 6);
            case 22:
                // Kinds 22 and 23 are the only ones passing 4.
                return new CommandDispatcher(builder, cameraCommand, 4);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 4);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 5);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 5);
            default:
                // Unknown kinds copy kinds 26–28 and pass 5, so kind 29 or -1 gives
                // CommandDispatcher(b, c, 5).
                return new CommandDispatcher(builder, cameraCommand, 5);
        }
    }
}
