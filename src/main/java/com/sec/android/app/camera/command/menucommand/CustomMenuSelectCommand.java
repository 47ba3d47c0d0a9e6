/*
 * Wraps a custom menu item choice as a command that forwards the mapped item number to
 * onCustomMenuSelect.
 */
package com.sec.android.app.camera.command.menucommand;

public class CustomMenuSelectCommand extends MenuCommand {

    /**
     * Left at 0 when the id is not 2001 to 2006, so the receiver then gets a value that none of
     * the listed ids produces.
     */
    private int mCustom;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method.
     */
    public CustomMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 2001 to 2006 map to 1 to 6; for example, 2004 gives 4.
            case 2001:
                mCustom = 1;
                break;
            case 2002:
                mCustom = 2;
                break;
            case 2003:
                mCustom = 3;
                break;
            case 2004:
                mCustom = 4;
                break;
            case 2005:
                mCustom = 5;
                break;
            case 2006:
                mCustom = 6;
                break;
        }
    }

    /**
     * @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute()
     */
    @Override
    public boolean execute() {
        return mReceiver.onCustomMenuSelect(mCustom);
    }

}
