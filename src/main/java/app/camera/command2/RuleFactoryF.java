/*
 * Turns a stored kind into a new CommandDispatcher on every create call. builder and cameraCommand
 * are passed on unchanged, along with an integer chosen by kind. The factory holds no state
 * besides kind, so one instance can serve repeated calls.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Every kind builds a dispatcher with 7, 9 or 1. payload is never read, so any value is accepted.
 */
public final class RuleFactoryF implements CommandFactory {
    /**
     * Any int is accepted, and values outside 0..28 take the default.
     */
    public final int kind;

    /**
     * Stores kind without checks, and nothing else is set up here.
     */
    public RuleFactoryF(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // 7 goes to kinds 0–2 and 5–7, 9 to kinds 3, 4, 14, 16, 17 and 25, and 1 to kinds 8–13,
        // 15, 18–24 and 26–28. Example: kind 15 gives CommandDispatcher(b, c, 1), and kind 16
        // gives CommandDispatcher(b, c, 9).
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 7);
            case 8:
                // From kind 8 on, most kinds switch to 1, with the run broken by the 9s.
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 25:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 26:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 1);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 1);
            default:
                // The default gives 9, not the 1 that kinds 26–28 give, so kind 29 yields
                // CommandDispatcher(b, c, 9).
                return new CommandDispatcher(builder, cameraCommand, 9);
        }
    }
}
