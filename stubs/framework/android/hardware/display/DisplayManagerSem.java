/*
 * Stand-in for the vendor members of android.hardware.display.DisplayManager in the phone's
 * firmware: semGetWifiDisplayStatus() and semIsFitToActiveDisplay().
 * build/SemFramework.java adds them to DisplayManager.
 */
package android.hardware.display;

import android.view.Display;

public final class DisplayManagerSem {

    private DisplayManagerSem() {
    }

    /**
     * The state of mirroring to a Wi-Fi display, from AOSP's WifiDisplayStatus; its screen counts as
     * up once a Wi-Fi display is among the displays.
     */
    public static SemWifiDisplayStatus semGetWifiDisplayStatus(DisplayManager self) {
        WifiDisplayStatus status = self.getWifiDisplayStatus();
        if (status == null) {
            return null;
        }
        int connected = 0;
        for (Display d : self.getDisplays()) {
            if (d.getType() == Display.TYPE_WIFI) {
                connected = 1;
            }
        }
        return new SemWifiDisplayStatus(status.getActiveDisplayState(), connected);
    }

    /**
     * Whether a mirrored screen is stretched to fit the display it is mirrored to. The host
     * mirrors nothing: it is not.
     */
    public static boolean semIsFitToActiveDisplay(DisplayManager self) {
        return false;
    }
}
