/*
 * Turns one resolution menu item into a deferred call on the receiver. The constructor translates
 * the menu command id into a resolution value once, and execute passes that value to
 * onCameraResolutionMenuSelect and returns the receiver's answer unchanged. Anchor, launch
 * position and z-order are inherited from MenuCommand and are not read here.
 */
package com.sec.android.app.camera.command.menucommand;

public class CameraResolutionMenuSelectCommand extends MenuCommand {
    /**
     * Stays at the int default 0 when the command id matches no case, so an unknown id is sent on
     * as the same value that id 2304 produces.
     */
    private int mResolution;
    private final CommandInterface mReceiver;

    /**
     * @param receiver Receiver that receiver execute method. 
     */
    public CameraResolutionMenuSelectCommand(CommandInterface receiver, int commandid) {
        // The receiver is stored before the switch and never replaced, so every execute call on
        // this instance goes to the same object.
        mReceiver = receiver;
        // Map the menu command id to its setting value.
        switch (commandid) {
            // Ids are sparse: 2302, 2303 and other gaps have no case. For example, id 2310 gives
            // 4.
            case 2300:
                mResolution = 32;
                break;
            case 2301:
                mResolution = 33;
                break;
            case 2304:
                mResolution = 0;
                break;
            case 2306:
                mResolution = 20;
                break;
            case 2309:
                mResolution = 25;
                break;
            case 2310:
                mResolution = 4;
                break;
            case 2312:
                mResolution = 21;
                break;
            case 2313:
                mResolution = 6;
                break;
            case 2315:
                mResolution = 23;
                break;
            case 2317:
                mResolution = 13;
                break;
            // Ids 2318 and 2352 both give 8, so the receiver sees the same value for either menu
            // item.
            case 2318:
                mResolution = 8;
                break;
            case 2323:
                mResolution = 31;
                break;
            case 2324:
                mResolution = 10;
                break;
            case 2329:
                mResolution = 11;
                break;
            case 2335:
                mResolution = 44;
                break;
            case 2336:
                mResolution = 45;
                break;
            case 2337:
                mResolution = 46;
                break;
            case 2338:
                mResolution = 47;
                break;
            case 2339:
                mResolution = 48;
                break;
            case 2340:
                mResolution = 49;
                break;
            case 2343:
                mResolution = 59;
                break;
            case 2344:
                mResolution = 61;
                break;
            case 2345:
                mResolution = 62;
                break;
            case 2346:
                mResolution = 55;
                break;
            case 2347:
                mResolution = 58;
                break;
            case 2348:
                mResolution = 64;
                break;
            case 2351:
                mResolution = 67;
                break;
            case 2352:
                mResolution = 8;
                break;
            case 2353:
                mResolution = 69;
                break;
        }
    }

    /** @see com.sec.android.app.camera.command.menucommand.MenuCommand#execute() */
    @Override
    public boolean execute() {
        // The return value is whatever the receiver reports; this class adds no check of its own.
        return mReceiver.onCameraResolutionMenuSelect(mResolution);
    }

}
