/*
 * Wraps a single effect choice as a command with two outcomes. The constructor maps a menu id onto
 * an effect value. execute then either opens the effect download menu for the value 9002 or passes
 * the effect to onSingleEffectMenuSelect with the size-update flag set to true. In both cases the
 * receiver's result is returned.
 */
package com.sec.android.app.camera.command.menucommand;

public class SingleEffectMenuSelectCommand extends MenuCommand {
    private int mEffect;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public SingleEffectMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // 1001 and 1003 map in reverse (1001 gives 3, 1003 gives 1). Ids 1004 to 1014 and 1024
            // to 1027 have no case and fall to the default.
            case 1000:
                mEffect = 0;
                break;
            case 1001:
                mEffect = 3;
                break;
            case 1002:
                mEffect = 2;
                break;
            case 1003:
                mEffect = 1;
                break;
            case 1015:
                mEffect = 27;
                break;
            case 1016:
                mEffect = 28;
                break;
            case 1017:
                mEffect = 29;
                break;
            case 1018:
                mEffect = 30;
                break;
            case 1019:
                mEffect = 31;
                break;
            case 1020:
                mEffect = 25;
                break;
            case 1021:
                mEffect = 6;
                break;
            case 1022:
                mEffect = 26;
                break;
            case 1023:
                mEffect = 24;
                break;
            // From 1028 the values run down 9, 8, 7, 5, 4, and then 1033 starts a rising run from
            // 10 to 21, with 1037 giving 22 in the middle of it.
            case 1028:
                mEffect = 9;
                break;
            case 1029:
                mEffect = 8;
                break;
            case 1030:
                mEffect = 7;
                break;
            case 1031:
                mEffect = 5;
                break;
            case 1032:
                mEffect = 4;
                break;
            case 1033:
                mEffect = 10;
                break;
            case 1034:
                mEffect = 11;
                break;
            case 1035:
                mEffect = 12;
                break;
            case 1036:
                mEffect = 13;
                break;
            case 1037:
                mEffect = 22;
                break;
            case 1038:
                mEffect = 14;
                break;
            case 1039:
                mEffect = 15;
                break;
            case 1040:
                mEffect = 16;
                break;
            case 1041:
                mEffect = 17;
                break;
            case 1042:
                mEffect = 18;
                break;
            case 1043:
                mEffect = 19;
                break;
            case 1044:
                mEffect = 20;
                break;
            case 1045:
                mEffect = 21;
                break;
            case 9002:
                mEffect = 9002;
                break;
            // Any id without a case keeps its own value, so an unmatched id such as 1010 reaches
            // onSingleEffectMenuSelect as 1010.
            default:
                mEffect = commandid;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        // 9002 opens the effect download menu instead of selecting an effect.
        if (mEffect == 9002) {
            // The value 9002 comes only from id 9002: every listed effect is at most 31, and other
            // ids pass through as themselves.
            return mReceiver.onEffectDownloadMenuCommand();
        } else {
            // The second argument is always true for commands built by this class.
            return mReceiver.onSingleEffectMenuSelect(mEffect, true);
        }
    }

}
