/*
 * Wraps a shooting mode choice as a command for onShootingModeMenuSelect, which receives both a
 * mode value and a name. Built-in modes use the two-argument constructor, which maps a menu id to
 * a mode value and leaves the name null. The three-argument constructor fixes the value at 50 and
 * carries the given name instead. execute forwards both and returns the receiver's result.
 */
package com.sec.android.app.camera.command.menucommand;

public class ShootingModeSelectCommand extends MenuCommand {
    /**
     * Stays 0 when the built-in constructor gets an id without a case, which is also the value
     * that id 300 gives.
     */
    private int mShootingMode;
    /**
     * Null for built-in modes; holds subCommand when the mode is chosen by name.
     */
    private final String mShoootingModeName;
    private final CommandInterface mReceiver;
    
    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ShootingModeSelectCommand(CommandInterface receiver, int commandId) {
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandId) {
            // Ids and values do not step together: 316 gives 17 while 318 gives 16, and 319 jumps
            // to 23, so each pairing must be read from its own case.
            case 300:
                mShootingMode = 0;
                break;
            case 301:
                mShootingMode = 1;
                break;
            case 302:
                mShootingMode = 2;
                break;
            case 307:
                mShootingMode = 7;
                break;
            case 314:
                mShootingMode = 14;
                break;
            case 316:
                mShootingMode = 17;
                break;
            case 318:
                mShootingMode = 16;
                break;
            case 319:
                mShootingMode = 23;
                break;
            case 329:
                mShootingMode = 35;
                break;
            case 333:
                mShootingMode = 39;
                break;
            case 334:
                mShootingMode = 40;
                break;
            case 335:
                mShootingMode = 42;
                break;
            case 336:
                mShootingMode = 47;
                break;
            case 337:
                mShootingMode = 45;
                break;
            case 338:
                mShootingMode = 46;
                break;
            case 340:
                mShootingMode = 55;
                break;
            case 342:
                mShootingMode = 52;
                break;
            case 343:
                mShootingMode = 56;
                break;
            case 344:
                mShootingMode = 59;
                break;
            case 345:
                mShootingMode = 60;
                break;
            case 346:
                mShootingMode = 63;
                break;
            case 347:
                mShootingMode = 62;
                break;
            case 348:
                mShootingMode = 64;
                break;
            case 349:
                mShootingMode = 58;
                break;
            case 350:
                mShootingMode = 49;
                break;
            case 351:
                mShootingMode = 67;
                break;
            case 352:
                mShootingMode = 69;
                break;
            case 354:
                mShootingMode = 70;
                break;
            case 355:
                mShootingMode = 68;
                break;
            case 356:
                mShootingMode = 73;
                break;
        }
        // Assigned after the switch because a final field must be set exactly once on every
        // constructor path.
        mShoootingModeName = null;
    }
    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public ShootingModeSelectCommand(CommandInterface receiver, int commandId, String subCommand) {
        // Downloaded shooting modes are identified by their name.
        mShootingMode = 50;
        // subCommand is stored as given. Because the value is fixed at 50, the name is the only
        // thing that tells one named mode from another.
        mShoootingModeName = subCommand;
        mReceiver = receiver;
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        return mReceiver.onShootingModeMenuSelect(mShootingMode, mShoootingModeName);
    }
}
