/*
 * Wraps a shutter speed choice as a command. The constructor maps a menu id in 1700 to 1733 onto a
 * value from -1 to 32, and execute forwards that value to onShutterSpeedSelect and returns the
 * receiver's result unchanged. Nothing here checks the value before it is sent.
 */
package com.sec.android.app.camera.command.menucommand;

public class ShutterSpeedSelectCommand extends MenuCommand {
    /**
     * Defaults to 0 for any id outside 1700 to 1733, so an unknown id reaches the receiver as the
     * same value that id 1701 gives.
     */
    private int mSS;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ShutterSpeedSelectCommand(CommandInterface receiver, int commandid) {
        // The receiver is assigned before the switch and kept for the command's lifetime, so every
        // execute call on this instance targets it.
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Every case follows the rule value = id - 1701, so 1700 gives -1, 1701 gives 0 and
            // 1733 gives 32; -1 is the only negative value this class produces.
            case 1700:
                mSS = -1;
                break;
            case 1701:
                mSS = 0;
                break;
            case 1702:
                mSS = 1;
                break;
            case 1703:
                mSS = 2;
                break;
            case 1704:
                mSS = 3;
                break;
            case 1705:
                mSS = 4;
                break;
            case 1706:
                mSS = 5;
                break;
            case 1707:
                mSS = 6;
                break;
            case 1708:
                mSS = 7;
                break;
            case 1709:
                mSS = 8;
                break;
            case 1710:
                mSS = 9;
                break;
            case 1711:
                mSS = 10;
                break;
            case 1712:
                mSS = 11;
                break;
            case 1713:
                mSS = 12;
                break;
            case 1714:
                mSS = 13;
                break;
            case 1715:
                mSS = 14;
                break;
            case 1716:
                mSS = 15;
                break;
            case 1717:
                mSS = 16;
                break;
            case 1718:
                mSS = 17;
                break;
            case 1719:
                mSS = 18;
                break;
            case 1720:
                mSS = 19;
                break;
            case 1721:
                mSS = 20;
                break;
            case 1722:
                mSS = 21;
                break;
            case 1723:
                mSS = 22;
                break;
            case 1724:
                mSS = 23;
                break;
            case 1725:
                mSS = 24;
                break;
            case 1726:
                mSS = 25;
                break;
            case 1727:
                mSS = 26;
                break;
            case 1728:
                mSS = 27;
                break;
            case 1729:
                mSS = 28;
                break;
            case 1730:
                mSS = 29;
                break;
            case 1731:
                mSS = 30;
                break;
            case 1732:
                mSS = 31;
                break;
            case 1733:
                mSS = 32;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        // The boolean returned is the receiver's own, with no check added here.
        return mReceiver.onShutterSpeedSelect(mSS);
    }

}
