/*
 * Wraps a dual effect choice as a command. The constructor maps a menu id onto an effect value,
 * and execute forwards it to onDualEffectMenuSelect and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class DualEffectMenuSelectCommand extends MenuCommand {
    /**
     * Stays 0 for any id without a case, including 1061, which lies inside the listed range.
     */
    private int mEffect;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public DualEffectMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // The mapping is not in id order: 1052 gives 49 and 1056 gives 50, while the ids
            // around them step through 40 to 48, and 1062 gives 51.
            case 1050:
                mEffect = 40;
                break;
            case 1051:
                mEffect = 41;
                break;
            case 1052:
                mEffect = 49;
                break;
            case 1053:
                mEffect = 42;
                break;
            case 1054:
                mEffect = 43;
                break;
            case 1055:
                mEffect = 44;
                break;
            case 1056:
                mEffect = 50;
                break;
            case 1057:
                mEffect = 45;
                break;
            case 1058:
                mEffect = 46;
                break;
            case 1059:
                mEffect = 47;
                break;
            case 1060:
                mEffect = 48;
                break;
            case 1062:
                mEffect = 51;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onDualEffectMenuSelect(mEffect);
    }

}
