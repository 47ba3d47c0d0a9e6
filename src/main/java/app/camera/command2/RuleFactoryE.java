/*
 * Maps the stored kind to a Matcher2 on each create call, using builder and cameraCommand as
 * constructor arguments together with a per-kind integer. One kind skips CommandDispatcher
 * altogether and builds a SettingsLaunchCommand from builder alone.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;

/**
 * Besides dispatchers with 9 or 10, kind 25 builds a settings launcher, and kinds 26–28 and the
 * default pass 0 or 7. payload is never read.
 */
public final class RuleFactoryE implements CommandFactory {
    /**
     * Stored unchecked, so kinds above 28 or below 0 fall to the default branch.
     */
    public final int kind;

    /**
     * Does no validation. create reads kind but changes no state, so one factory can be reused
     * across calls.
     */
    public RuleFactoryE(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Kinds 0–7, 9, 11–19, 23 and 24 get 10, and kinds 8, 10 and 20–22 get 9. Example: kind 21
        // gives CommandDispatcher(b, c, 9) and kind 23 gives CommandDispatcher(b, c, 10).
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 16:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 17:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 21:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 22:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 23:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 24:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 25:
                // cameraCommand is not passed on this branch, so its value, null included, does
                // not affect the result.
                return new SettingsLaunchCommand(builder);
            case 26:
                // Kinds 26 and 27 are the only ones here passing 0.
                return new CommandDispatcher(builder, cameraCommand, 0);
            case 27:
                return new CommandDispatcher(builder, cameraCommand, 0);
            case 28:
                return new CommandDispatcher(builder, cameraCommand, 7);
            default:
                // Unknown kinds match kind 28 and pass 7, so kind 29 or -1 yields
                // CommandDispatcher(b, c, 7).
                return new CommandDispatcher(builder, cameraCommand, 7);
        }
    }
}
