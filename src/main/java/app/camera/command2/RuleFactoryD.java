/*
 * Picks a Matcher2 per stored kind, mostly a CommandDispatcher with 10 or 9. Kinds 16 and 17
 * decide at call time. DeviceUtils.isSupported on a back or front portrait-video config chooses
 * between a ForwardCommand built with payload and 0, and the usual dispatcher with 10. Each call
 * builds a new object.
 */
package app.camera.command2;

import app.camera.runtime.Builder;
import app.camera.settings.CameraCommand;
import app.camera2.DeviceUtils;

/**
 * Same shape as the other RuleFactory classes: the constructor stores kind and create switches on
 * it. Only the per-kind table differs.
 */
public final class RuleFactoryD implements CommandFactory {
    /**
     * Any int is kept. Kinds outside 0..28 reach the default branch, which gives 9.
     */
    public final int kind;

    public RuleFactoryD(int kind) {
        this.kind = kind;
    }

    @Override // app.camera.command2.CommandFactory
    public final Matcher2 create(Builder builder, CameraCommand cameraCommand, Object payload) {
        // Kinds 2, 7, 14, 18, 26 and the default get 9. Every other kind from 0 to 28 except 16
        // and 17 gets 10. Example: kind 28 gives CommandDispatcher(b, c, 10), but kind 29 gives
        // CommandDispatcher(b, c, 9).
        switch (this.kind) {
            case 0:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 1:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 2:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 3:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 4:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 5:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 6:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 7:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 8:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 9:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 10:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 11:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 12:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 13:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 14:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 15:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 16:
                // Kind 16 is the back portrait-video resolution menu (MenuItemMap), so it is gated on
                // the back camera's portrait video config. DeviceUtils is queried on every call, so
                // repeated calls can differ if support changes. payload is cast only when the feature is
                // supported, and then it must be a CameraCommand or null. Otherwise payload is ignored.
                return DeviceUtils.isSupported(DeviceUtils.getBackPortraitVideoConfig()) ? new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0) : new CommandDispatcher(builder, cameraCommand, 10);
            // Both gated kinds fall back to the same dispatcher with 10 as kind 15. On a device
            // without support, kinds 15, 16 and 17 therefore give identical results.
            case 17:
                // Same shape as kind 16, but gated on the front camera's portrait video config.
                return DeviceUtils.isSupported(DeviceUtils.getFrontPortraitVideoConfig()) ? new ForwardCommand(builder, cameraCommand, (CameraCommand) payload, 0) : new CommandDispatcher(builder, cameraCommand, 10);
            case 18:
                return new CommandDispatcher(builder, cameraCommand, 9);
            case 19:
                return new CommandDispatcher(builder, cameraCommand, 10);
            case 20:
                return new CommandDispatcher(builder, cameraCommand, 10);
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
                // The default gives 9 while the neighbouring kind 28 gives 10, so an out-of-range
                // kind does not behave like the last valid one.
                return new CommandDispatcher(builder, cameraCommand, 9);
        }
    }
}
