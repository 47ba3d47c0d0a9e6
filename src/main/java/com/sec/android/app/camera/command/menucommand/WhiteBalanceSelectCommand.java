/*
 * Turns a white balance menu command id into a value when built and, when executed, passes that
 * value to the receiver and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class WhiteBalanceSelectCommand extends MenuCommand {
    private final CommandInterface mReceiver;
    private int mWB;

    public WhiteBalanceSelectCommand(final CommandInterface receiver, final int command) {
        mReceiver = receiver;

        // Map the sub-menu command id (900..907) to the white balance value.
        switch (command) {
        // Any id outside 900 to 907 leaves mWB at its default 0, the same value that id 900 gives.
        case 900:
            mWB = 0;
            break;
        case 901:
            mWB = 1;
            break;
        case 902:
            mWB = 2;
            break;
        case 903:
            mWB = 3;
            break;
        case 904:
            mWB = 4;
            break;
        case 905:
            mWB = 5;
            break;
        case 906:
            mWB = 6;
            break;
        case 907:
            mWB = 7;
            break;
        }
    }

    @Override
    public boolean execute() {
        return mReceiver.onWhiteBalanceSelect(mWB);
    }
}
