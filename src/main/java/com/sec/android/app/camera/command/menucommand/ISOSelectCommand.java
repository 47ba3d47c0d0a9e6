/*
 * Wraps an ISO choice as a command. The constructor maps a menu id in 1100 to 1119 onto a value
 * from 0 to 19, and execute forwards it to onISOSelect and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class ISOSelectCommand extends MenuCommand {
    /**
     * Remains 0 for an id outside 1100 to 1119, which is the same value that id 1100 produces.
     */
    private int mISO;
    private final CommandInterface mReceiver;
    
    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ISOSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 1100 to 1112 take the values 0, 1, 3, 6, 9 and then 12 to 19. Ids 1113 to 1119
            // fill the gaps with 2, 4, 5, 7, 8, 10 and 11, so the 20 ids cover 0 to 19 once each.
            // For example, 1115 gives 5.
            case 1100:
                mISO = 0;
                break;
            case 1101:
                mISO = 1;
                break;
            case 1102:
                mISO = 3;
                break;
            case 1103:
                mISO = 6;
                break;
            case 1104:
                mISO = 9;
                break;
            case 1105:
                mISO = 12;
                break;
            case 1106:
                mISO = 13;
                break;
            case 1107:
                mISO = 14;
                break;
            case 1108:
                mISO = 15;
                break;
            case 1109:
                mISO = 16;
                break;
            case 1110:
                mISO = 17;
                break;
            case 1111:
                mISO = 18;
                break;
            case 1112:
                mISO = 19;
                break;
            case 1113:
                mISO = 2;
                break;
            case 1114:
                mISO = 4;
                break;
            case 1115:
                mISO = 5;
                break;
            case 1116:
                mISO = 7;
                break;
            case 1117:
                mISO = 8;
                break;
            case 1118:
                mISO = 10;
                break;
            case 1119:
                mISO = 11;
                break;
        }
    }
    
    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onISOSelect(mISO);
    }
}
