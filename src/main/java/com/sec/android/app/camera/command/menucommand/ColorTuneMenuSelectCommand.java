/*
 * Wraps a color tune choice as a command. The constructor turns the menu id into a tune value, and
 * execute hands it to onColorTuneMenuSelect and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class ColorTuneMenuSelectCommand extends MenuCommand {
    private int mTune;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ColorTuneMenuSelectCommand(CommandInterface receiver, int commandid) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids 1900 to 1910 map to 0 to 10, each value being the id minus 1900; for example,
            // 1907 gives 7.
            case 1900:
                mTune = 0;
                break;
            case 1901:
                mTune = 1;
                break;
            case 1902:
                mTune = 2;
                break;
            case 1903:
                mTune = 3;
                break;
            case 1904:
                mTune = 4;
                break;
            case 1905:
                mTune = 5;
                break;
            case 1906:
                mTune = 6;
                break;
            case 1907:
                mTune = 7;
                break;
            case 1908:
                mTune = 8;
                break;
            case 1909:
                mTune = 9;
                break;
            case 1910:
                mTune = 10;
                break;
            // Any other id passes through as it is, so 1911 reaches the receiver as 1911, outside
            // the 0 to 10 range.
            default:
                mTune = commandid;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onColorTuneMenuSelect(mTune);
    }

}
