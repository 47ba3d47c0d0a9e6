/*
 * Stand-in for vendor members of android.hardware.display.VirtualDisplay in the phone's firmware
 * (older names): setMirroringDisplay(int) (the display whose content it mirrors) and
 * setFixedOrientation(int) (an ActivityInfo.SCREEN_ORIENTATION_* it keeps whatever the device's
 * rotation). The host's virtual displays mirror and rotate nothing of the kind: each keeps what it
 * was given. build/SemFramework.java adds them to VirtualDisplay.
 */
package android.hardware.display;

import java.util.Map;
import java.util.WeakHashMap;

public final class VirtualDisplaySem {

    private VirtualDisplaySem() {
    }

    private static final Map<VirtualDisplay, int[]> SETTINGS = new WeakHashMap<>();

    private static int[] settings(VirtualDisplay display) {
        return SETTINGS.computeIfAbsent(display, d -> new int[] {-1, -1});
    }

    public static void setMirroringDisplay(VirtualDisplay self, int displayId) {
        synchronized (SETTINGS) {
            settings(self)[0] = displayId;
        }
    }

    public static void setFixedOrientation(VirtualDisplay self, int orientation) {
        synchronized (SETTINGS) {
            settings(self)[1] = orientation;
        }
    }
}
