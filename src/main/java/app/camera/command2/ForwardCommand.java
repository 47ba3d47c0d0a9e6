/*
 * Forwards a camera command either to the command receiver as a menu launch or to the
 * quick-setting host for execution. Kind 0 always launches the menu. Any other kind launches the
 * menu only when a fallback command is given, and otherwise executes the action directly and
 * returns that result. Menu launches always report false.
 */
package app.camera.command2;

import app.camera.command.CommandReceiver;
import com.sec.android.app.camera.interfaces.CommandId;

import app.camera.command.CameraCommandHost;

import app.camera.settings.CameraCommand;

import app.camera.runtime.Builder;

public final class ForwardCommand extends Matcher2 {
    public final int kind;
    public final CameraCommand action;
    public final Builder context;
    public final CameraCommand fallback;

    public ForwardCommand(Builder context, CameraCommand action, CameraCommand fallback, int kind) {
        super();
        this.kind = kind;
        this.action = action;
        this.context = context;
        this.fallback = fallback;
    }

    @Override
    public final boolean isSuccess() {
        switch (this.kind) {
            case 0:
                ((CommandReceiver) this.context.commandReceiver).onLaunchMenu(CommandId.valueOf(this.action.name()), toSubCommand(this.fallback));
                return false;
            default: {
                CameraCommand action = this.action;
                Builder builder = this.context;
                CameraCommand fallback = this.fallback;
                // A null fallback means direct execution. For example, kind 1 with a null fallback
                // returns executeCommand's boolean.
                if (fallback == null) {
                    return ((CameraCommandHost) builder.quickSettingHost).executeCommand(action);
                }
                ((CommandReceiver) builder.commandReceiver).onLaunchMenu(CommandId.valueOf(action.name()), toSubCommand(fallback));
                return false;
            }
        }
    }

    /** The menu's sub command as the receiver takes it: none (EMPTY) when no fallback is given. */
    private static CommandId toSubCommand(CameraCommand fallback) {
        return fallback == null ? CommandId.EMPTY : CommandId.valueOf(fallback.name());
    }
}
